package tetris.blitz.android

import skip.lib.Array
import skip.lib.Dictionary
import skip.lib.Set

/**
 * The reward a final rank earns: every rank rule whose range holds the rank, plus every participation
 * rule, summed into one payout. Rules are taken rank rules first (by range, then ID), then
 * participation rules (by ID); the reward IDs are listed sorted, as grants carry them.
 */
internal class TournamentRewardResolver {
    companion object {
        internal fun reward(rank: Int, rules: Array<TournamentRewardRule>): TournamentResolvedReward {
            val applying = rules.filter { rule -> ruleApplies(rank, rule) }.sorted { lhs, rhs -> isRuleOrderedBefore(lhs, rhs) }
            var gold = 0L
            var shards = 0L
            val powerups = Dictionary<TournamentPowerup, Long>()
            val finishers = Array<TournamentFinisher>()
            val cosmetics = Array<String>()
            for (rule in applying) {
                gold += rule.gold.toLong()
                shards += rule.shards.toLong()
                for (entry in rule.powerups) {
                    powerups[entry.element0] = (powerups[entry.element0] ?: 0L) + entry.element1.toLong()
                }
                finishers.append(contentsOf = rule.finishers)
                cosmetics.append(contentsOf = rule.cosmetics)
            }
            val payout = TournamentRewardPayout(gold = gold, shards = shards, powerups = powerups, finishers = finishers, cosmetics = cosmetics)
            return TournamentResolvedReward(rewardIDs = Array(Set(applying.map { it.rewardID }.filter { it.isNotEmpty() })).sorted(), payout = payout)
        }

        fun ruleApplies(rank: Int, rule: TournamentRewardRule): Boolean = when (rule.placement) {
            TournamentRewardPlacement.ranks -> rank >= 1 && rank in rule.lowerRank..rule.upperRank
            TournamentRewardPlacement.participation -> rank >= 1
        }

        fun isRuleOrderedBefore(lhs: TournamentRewardRule, rhs: TournamentRewardRule): Boolean {
            if (lhs.placement != rhs.placement) return lhs.placement == TournamentRewardPlacement.ranks
            if (lhs.placement == TournamentRewardPlacement.ranks) {
                if (lhs.lowerRank != rhs.lowerRank) return lhs.lowerRank < rhs.lowerRank
                if (lhs.upperRank != rhs.upperRank) return lhs.upperRank < rhs.upperRank
            }
            return lhs.rewardID < rhs.rewardID
        }

        fun isRuleOrderedAfter(lhs: TournamentRewardRule, rhs: TournamentRewardRule): Boolean = isRuleOrderedBefore(rhs, lhs)
    }
}
