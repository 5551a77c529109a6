/*
 * Shows a tournament's paying reward rules for the help sheet, under a gold REWARDS heading. body
 * stacks two indexed dispatch builders in a leading-aligned column. composeContent draws the
 * heading. composeBody keeps only rules that pay, orders them through TournamentRewardResolver,
 * and emits one TournamentLeaderboardRewardHelpRow per rule, or a fallback line when none are
 * left.
 */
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
        fun ruleRow(rule: TournamentRewardRule): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeRuleRow(rule, composectx, composer, changed) }

        @JvmStatic
        fun composeRuleRow(rule: TournamentRewardRule, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            TournamentLeaderboardRewardHelpRow(rule).Compose(composectx)
            return ComposeResult.ok
        }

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
            // The gold here matches the RULES heading and the subheader's detail line.
            Text("REWARDS").font(Font.agencyBold(22.0)).foregroundStyle(Color(red = 1.0, green = 0.78, blue = 0.16)).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeBody(section: TournamentLeaderboardRewardsHelpSection, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Rules without a payout are dropped before sorting, so a tournament whose rules all
            // pay nothing takes the empty branch below.
            val rules = section.rewards.filter { it.hasPayout }.sorted { a, b -> sortsRuleBefore(a, b) }
            if (rules.isEmpty) {
                Text("THIS TOURNAMENT HAS NO REWARDS.").font(Font.agencyBold(16.0)).foregroundStyle(Color.white.opacity(0.75)).Compose(composectx)
            } else {
                // Row ids come from the same ruleIdentity function the prize bar uses, so each row
                // keeps its identity across recompositions.
                ForEach(rules, id = { TournamentLeaderboardPrizeBar.ruleIdentity(it) }, content = { ruleRow(it) }).Compose(composectx)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun sortsRuleBefore(lhs: TournamentRewardRule, rhs: TournamentRewardRule): Boolean = TournamentRewardResolver.isRuleOrderedBefore(lhs, rhs)
    }
}
