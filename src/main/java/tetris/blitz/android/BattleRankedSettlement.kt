/*
 * Records a settled ranked battle and converts it to and from a keyed container. It holds when the
 * battle settled, whether it ended by timeout, and a per-participant settlement for the creator
 * and for the claimant. Encoding and decoding share the same four CodingKeys, whose raw values
 * match the property names, so a round trip yields an object equal under the field-by-field
 * equals.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey

internal class BattleRankedSettlement: Codable {
    internal val settledAtMilliseconds: Long
    internal val timeout: Boolean
    internal val creator: BattleRankedParticipantSettlement
    internal val claimant: BattleRankedParticipantSettlement

    internal constructor(settledAtMilliseconds: Long, timeout: Boolean, creator: BattleRankedParticipantSettlement, claimant: BattleRankedParticipantSettlement) {
        this.settledAtMilliseconds = settledAtMilliseconds
        this.timeout = timeout
        this.creator = creator
        this.claimant = claimant
    }

    /**
     * Reads the four keys from a keyed container; the two participant entries are decoded through
     * their own Codable support.
     */
    constructor(from: skip.lib.Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        settledAtMilliseconds = container.decode(Long::class, forKey = CodingKeys.settledAtMilliseconds)
        timeout = container.decode(Boolean::class, forKey = CodingKeys.timeout)
        creator = container.decode(BattleRankedParticipantSettlement::class, forKey = CodingKeys.creator)
        claimant = container.decode(BattleRankedParticipantSettlement::class, forKey = CodingKeys.claimant)
    }

    override fun encode(to: skip.lib.Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(settledAtMilliseconds, forKey = CodingKeys.settledAtMilliseconds)
        container.encode(timeout, forKey = CodingKeys.timeout)
        container.encode(creator, forKey = CodingKeys.creator)
        container.encode(claimant, forKey = CodingKeys.claimant)
    }

    internal enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, skip.lib.RawRepresentable<String> {
        settledAtMilliseconds("settledAtMilliseconds"),
        timeout("timeout"),
        creator("creator"),
        claimant("claimant");

        companion object {

            /**
             * Maps an encoded key name back to its case; any other name yields null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                "settledAtMilliseconds" -> CodingKeys.settledAtMilliseconds
                "timeout" -> CodingKeys.timeout
                "creator" -> CodingKeys.creator
                "claimant" -> CodingKeys.claimant
                    else -> null
                }
            }
        }
    }

    /**
     * Equal only to another settlement with the same time, the same timeout flag, and equal
     * creator and claimant entries.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is BattleRankedSettlement) return false
        return settledAtMilliseconds == other.settledAtMilliseconds && timeout == other.timeout && creator == other.creator && claimant == other.claimant
    }

    companion object: skip.lib.DecodableCompanion<BattleRankedSettlement> {
        /**
         * Lets generic decoding build a settlement through the companion, delegating to the
         * decoding constructor.
         */
        override fun init(from: skip.lib.Decoder): BattleRankedSettlement = BattleRankedSettlement(from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
