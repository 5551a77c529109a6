package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.Array
import skip.lib.uppercased
import skip.ui.*

/** The rewards of a tournament for the help sheet: one row per rule, best ranks first. */
@Suppress("UNCHECKED_CAST")
internal class TournamentLeaderboardRewardsHelpSection(internal val rewards: Array<TournamentRewardRule>): View {
    override fun body(): View = helpSectionContent(this)

    companion object {
        @JvmStatic
        fun helpSectionContent(section: TournamentLeaderboardRewardsHelpSection): View = VStack(alignment = HorizontalAlignment.leading, spacing = 8.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(TournamentLeaderboardRewardsHelpSectionDispatchFunction(section, 0)).Compose(composectx)
                ComposeBuilder(TournamentLeaderboardRewardsHelpSectionDispatchFunction(section, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }

        @JvmStatic
        fun composeContent(section: TournamentLeaderboardRewardsHelpSection, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text("REWARDS").font(Font.agencyBold(22.0)).foregroundStyle(Color(red = 1.0, green = 0.78, blue = 0.16)).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeBody(section: TournamentLeaderboardRewardsHelpSection, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val rules = section.rewards.filter { it.hasPayout }.sorted { a, b -> sortsRuleBefore(a, b) }
            if (rules.isEmpty) {
                Text("THIS TOURNAMENT HAS NO REWARDS.").font(Font.agencyBold(16.0)).foregroundStyle(Color.white.opacity(0.75)).Compose(composectx)
            } else {
                ForEach(rules, id = { it.rewardID }, content = { ruleRow(it) }).Compose(composectx)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun ruleRow(rule: TournamentRewardRule): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeRuleRow(rule, composectx, composer, changed) }

        /** "1ST", "4TH - 10TH" or "EVERY PLAYER", then the gold, shards, power-ups and finishers. */
        @JvmStatic
        fun composeRuleRow(rule: TournamentRewardRule, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val placement = when {
                rule.placement == TournamentRewardPlacement.participation -> "EVERY PLAYER"
                rule.lowerRank == rule.upperRank -> ordinal(rule.lowerRank)
                else -> "${ordinal(rule.lowerRank)} - ${ordinal(rule.upperRank)}"
            }
            HStack(spacing = 8.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text(placement).font(Font.agencyBold(18.0)).foregroundStyle(Color.white).frame(width = 110.0, alignment = Alignment.leading).Compose(composectx)
                    if (rule.gold > 0) TournamentLeaderboardCurrencyReward(TournamentLeaderboardCurrencyKind.gold, rule.gold.toLong()).Compose(composectx)
                    if (rule.shards > 0) TournamentLeaderboardCurrencyReward(TournamentLeaderboardCurrencyKind.shards, rule.shards.toLong()).Compose(composectx)
                    for (entry in rule.powerups) {
                        if (entry.element1 > 0) Text("${entry.element0.title.uppercased()} x${entry.element1}").font(Font.agencyBold(15.0)).foregroundStyle(Color.white).Compose(composectx)
                    }
                    for (finisher in rule.finishers) {
                        Text(finisher.title.uppercased()).font(Font.agencyBold(15.0)).foregroundStyle(Color.white).Compose(composectx)
                    }
                    Spacer(0.0).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun sortsRuleBefore(lhs: TournamentRewardRule, rhs: TournamentRewardRule): Boolean = TournamentRewardResolver.isRuleOrderedBefore(lhs, rhs)

        private fun ordinal(rank: Int): String {
            val suffix = if (rank % 100 in 11..13) "TH" else when (rank % 10) { 1 -> "ST"; 2 -> "ND"; 3 -> "RD"; else -> "TH" }
            return "$rank$suffix"
        }
    }
}
