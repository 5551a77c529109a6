/*
 * Holds a medal and rank change recorded on the device, with both medal counts and both rank IDs
 * coded under same-named required keys. validatedTransition re-derives the medal count and both
 * ranks from a settlement through BattleRankedRules. It returns a BattleRankTransition only when
 * every recomputed value matches the stored one, and null otherwise, so a mismatched record never
 * produces a transition.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Long
import skip.lib.RawRepresentable
import skip.lib.max

internal class BattleRankedLocalTransition : Codable {
    internal val medalsBefore: Long
    internal val medalsAfter: Long
    internal val rankBeforeID: String
    internal val rankAfterID: String

    constructor(medalsBefore: Long, medalsAfter: Long, rankBeforeID: String, rankAfterID: String) {
        this.medalsBefore = medalsBefore
        this.medalsAfter = medalsAfter
        this.rankBeforeID = rankBeforeID
        this.rankAfterID = rankAfterID
    }

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        medalsBefore = container.decode(Long::class, forKey = CodingKeys.medalsBefore)
        medalsAfter = container.decode(Long::class, forKey = CodingKeys.medalsAfter)
        rankBeforeID = container.decode(String::class, forKey = CodingKeys.rankBeforeID)
        rankAfterID = container.decode(String::class, forKey = CodingKeys.rankAfterID)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(medalsBefore, forKey = CodingKeys.medalsBefore)
        container.encode(medalsAfter, forKey = CodingKeys.medalsAfter)
        container.encode(rankBeforeID, forKey = CodingKeys.rankBeforeID)
        container.encode(rankAfterID, forKey = CodingKeys.rankAfterID)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is BattleRankedLocalTransition) return false
        return this.medalsBefore == other.medalsBefore && this.medalsAfter == other.medalsAfter && this.rankBeforeID == other.rankBeforeID && this.rankAfterID == other.rankAfterID
    }

    /**
     * Checks run in order and the first failure returns null: non-negative medal counts, both rank
     * IDs known, the before rank consistent with medalsBefore, no overflow, medalsAfter equal to
     * medalsBefore plus the delta floored at zero, and rankAfterID equal to the rank derived from
     * medalsAfter.
     */
    internal fun validatedTransition(settlement: BattleRankedParticipantSettlement): BattleRankTransition? {
        if (medalsBefore < 0L || medalsAfter < 0L) return null
        val before = BattleRankedRules.rank(rankBeforeID) ?: return null
        val after = BattleRankedRules.rank(rankAfterID) ?: return null
        // The before rank must be the one the rules assign to medalsBefore when given itself as
        // the previous rank, so a rankBeforeID that disagrees with its own medal count is refused.
        if (BattleRankedRules.rank(medalCount = medalsBefore, previousRankID = rankBeforeID).rankID != rankBeforeID) return null

        val medalDelta = Long(settlement.medalDelta)
        // Reject a positive delta that would overflow the medal count.
        if (medalDelta > 0L && medalsBefore > Long.max - medalDelta) return null
        // A loss larger than the current count floors at zero: 100 medals with a delta of -150
        // gives max(0, -50) = 0. With a delta of +20, 100 becomes 120.
        val expectedAfter = max(0L, medalsBefore + medalDelta)
        if (medalsAfter != expectedAfter) return null
        // The after rank is derived with rankBeforeID as the previous rank, so any part of the
        // rules that depends on the prior rank is applied from the before state.
        if (BattleRankedRules.rank(medalCount = medalsAfter, previousRankID = rankBeforeID).rankID != rankAfterID) return null
        return BattleRankTransition(medalsBefore = medalsBefore, medalsAfter = medalsAfter, rankBefore = before, rankAfter = after)
    }

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        medalsBefore("medalsBefore"),
        medalsAfter("medalsAfter"),
        rankBeforeID("rankBeforeID"),
        rankAfterID("rankAfterID");

        companion object {
            /**
             * Returns null for a key string that matches no case.
             */
            fun init(rawValue: String): CodingKeys? = values().firstOrNull { it.rawValue == rawValue }
        }
    }

    companion object: DecodableCompanion<BattleRankedLocalTransition> {
        override fun init(from: Decoder): BattleRankedLocalTransition = BattleRankedLocalTransition(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
