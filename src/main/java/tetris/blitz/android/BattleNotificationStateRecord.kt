/*
 * Pairs a battle ID with its notification phase and serializes it through skip.lib's Codable keyed
 * containers. The companion's init(from:) builds the record through the Decoder constructor, and
 * both that constructor and encode use the same two CodingKeys.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.KeyedDecodingContainer
import skip.lib.KeyedEncodingContainer
import skip.lib.RawRepresentable

internal class BattleNotificationStateRecord: Codable {
    internal val battleID: String
    internal val phase: BattleNotificationPhase

    constructor(battleID: String, phase: BattleNotificationPhase) {
        this.battleID = battleID
        this.phase = phase
    }

    /**
     * Two records are equal only when both the battle ID and the phase match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is BattleNotificationStateRecord) return false
        return battleID == other.battleID && phase == other.phase
    }

    /**
     * Reads both fields from one keyed container under the keys that encode writes, so an encoded
     * record decodes back to an equal one.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        battleID = container.decode(String::class, forKey = CodingKeys.battleID)
        phase = container.decode(BattleNotificationPhase::class, forKey = CodingKeys.phase)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(battleID, forKey = CodingKeys.battleID)
        container.encode(phase, forKey = CodingKeys.phase)
    }

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        battleID("battleID"),
        phase("phase");

        companion object {
            /**
             * Maps a key string back to its case, and any string other than the two listed yields
             * null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "battleID" -> CodingKeys.battleID
                    "phase" -> CodingKeys.phase
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<BattleNotificationStateRecord> {
        override fun init(from: Decoder): BattleNotificationStateRecord = BattleNotificationStateRecord(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue)
    }
}
