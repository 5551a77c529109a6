/*
 * Pairs a gameplay snapshot with the reason it was sealed, and exposes the snapshot's score, line,
 * powerup and finisher figures through read-only properties. It encodes as a keyed object with
 * "snapshot" and "reason" entries and decodes both back through the same CodingKeys. Two results
 * are equal when both parts are equal.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

internal class TournamentGameplayResult: Codable {
    internal val snapshot: TournamentGameplaySnapshot
    internal val reason: TournamentGameplaySealReason

    constructor(snapshot: TournamentGameplaySnapshot, reason: TournamentGameplaySealReason) {
        this.snapshot = snapshot
        this.reason = reason
    }

    /**
     * Both entries are read with decode rather than decodeIfPresent, so a payload missing either
     * key fails instead of producing a partial result.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.snapshot = container.decode(TournamentGameplaySnapshot::class, forKey = CodingKeys.snapshot)
        this.reason = container.decode(TournamentGameplaySealReason::class, forKey = CodingKeys.reason)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(snapshot, forKey = CodingKeys.snapshot)
        container.encode(reason, forKey = CodingKeys.reason)
    }

    override fun equals(other: Any?): Boolean {
        val rhs = other as? TournamentGameplayResult ?: return false
        return snapshot == rhs.snapshot && reason == rhs.reason
    }

    /**
     * These getters forward to the snapshot on every read, so they hold no separate copy and
     * always match the stored snapshot.
     */
    internal val activatedPowerups: Array<PowerupType>
        get() = snapshot.activatedPowerups

    internal val finisher: FinisherType?
        get() = snapshot.finisher

    internal val finisherPoints: Long
        get() = snapshot.finisherPoints

    internal val linesCleared: Int
        get() = snapshot.linesCleared

    internal val powerupsActivated: Int
        get() = snapshot.powerupsActivated

    internal val rankingScore: Long
        get() = snapshot.rankingScore

    internal val rawScore: Long
        get() = snapshot.rawScore

    /**
     * The raw values are the encoded key names, so renaming a case changes the field names in
     * stored or transmitted data.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        snapshot("snapshot"),
        reason("reason");

        companion object {
            fun init(rawValue: String): CodingKeys? {
                when (rawValue) {
                    "snapshot" -> return snapshot
                    "reason" -> return reason
                    else -> return null
                }
            }
        }
    }

    companion object: DecodableCompanion<TournamentGameplayResult> {
        override fun init(from: Decoder): TournamentGameplayResult = TournamentGameplayResult(from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
