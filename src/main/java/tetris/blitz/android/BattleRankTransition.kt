/*
 * Records a change in a player's medal count together with the ranks held before and after it. The
 * promotion and demotion flags compare the BattleRankedRules.ordinal of the two ranks and do not
 * look at the medal counts. Equality compares all four stored values, and a nested BattleRank is
 * compared by its own equals, which includes its thresholds. It encodes and decodes through one
 * keyed container, with the two ranks stored as nested BattleRank values.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

class BattleRankTransition: Codable {

    internal val medalsBefore: Long
    internal val medalsAfter: Long
    internal val rankBefore: BattleRank
    internal val rankAfter: BattleRank

    /**
     * The comparison is strict, so when both ranks have the same ordinal, didPromote and didDemote
     * are both false.
     */
    internal val didPromote: Boolean
    get() = BattleRankedRules.ordinal(rankAfter) > BattleRankedRules.ordinal(rankBefore)

    /**
     * Mirrors didPromote, so at most one of the two flags can be true.
     */
    internal val didDemote: Boolean
    get() = BattleRankedRules.ordinal(rankAfter) < BattleRankedRules.ordinal(rankBefore)

    override fun equals(other: Any?): Boolean {
        if (other !is BattleRankTransition) return false
        val lhs = this
        val rhs = other
        // A transition whose ranks differ only in a threshold counts as unequal.
        return lhs.medalsBefore == rhs.medalsBefore && lhs.medalsAfter == rhs.medalsAfter && lhs.rankBefore == rhs.rankBefore && lhs.rankAfter == rhs.rankAfter
    }
        /**
         * Each field is written under the key with the same name, and the ranks are written as
         * BattleRank values using that type's keys.
         */
        override fun encode(to: Encoder) {
            val container = to.container(keyedBy = CodingKeys::class)
            container.encode(medalsBefore, forKey = CodingKeys.medalsBefore)
            container.encode(medalsAfter, forKey = CodingKeys.medalsAfter)
            container.encode(rankBefore, forKey = CodingKeys.rankBefore)
            container.encode(rankAfter, forKey = CodingKeys.rankAfter)
        }
        /**
         * Reads the same four keys that encode writes.
         */
        constructor(from: Decoder) {
            val container = from.container(keyedBy = CodingKeys::class)
            medalsBefore = container.decode(Long::class, forKey = CodingKeys.medalsBefore)
            medalsAfter = container.decode(Long::class, forKey = CodingKeys.medalsAfter)
            rankBefore = container.decode(BattleRank::class, forKey = CodingKeys.rankBefore)
            rankAfter = container.decode(BattleRank::class, forKey = CodingKeys.rankAfter)
        }
        enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
            medalsBefore("medalsBefore"),
            medalsAfter("medalsAfter"),
            rankBefore("rankBefore"),
            rankAfter("rankAfter");

            companion object {
                /**
                 * Returns null for any key name not listed.
                 */
                fun init(rawValue: String): CodingKeys? {
                    return when (rawValue) {
                        "medalsBefore" -> CodingKeys.medalsBefore
                        "rankAfter" -> CodingKeys.rankAfter
                        "medalsAfter" -> CodingKeys.medalsAfter
                        "rankBefore" -> CodingKeys.rankBefore
                        else -> null
                    }
                }
            }
        }
        /**
         * Gives decoders a static entry point that forwards to the decoding constructor.
         */
        companion object: DecodableCompanion<BattleRankTransition> {
            private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
            override fun init(from: Decoder): BattleRankTransition = BattleRankTransition(from = from)
        }

    /**
     * Does not check whether the medal counts match the ranks, so the flags reflect only the ranks
     * passed in.
     */
    constructor(
        medalsBefore: Long,
        medalsAfter: Long,
        rankBefore: BattleRank,
        rankAfter: BattleRank
    ) {
        this.medalsBefore = medalsBefore
        this.medalsAfter = medalsAfter
        this.rankBefore = rankBefore
        this.rankAfter = rankAfter
    }
}
