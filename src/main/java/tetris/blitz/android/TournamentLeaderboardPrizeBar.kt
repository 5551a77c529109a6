/*
 * Builds the leaderboard's prize bar from the tournament's reward rules. Only rules with a payout
 * count, in the order that TournamentRewardResolver gives, and paidRules redoes that filter and
 * sort on every read. Over a rounded, 45% black plate, it lays a 44-point image beside a column
 * with the PRIZES or NO PRIZES heading, the ranked gold total, and up to three places. The
 * companion's helpers turn a rule into an identity, a place text and a single prize text for those
 * rows.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.formatted
import skip.lib.Array
import skip.lib.uppercased
import skip.ui.*

/** The leaderboard's prize bar: the trophy, the gold on offer, and the top prizes by place. */
@Suppress("UNCHECKED_CAST")
internal class TournamentLeaderboardPrizeBar(internal val rewards: Array<TournamentRewardRule>): View {
    override fun body(): View = ZStack { ->
        ComposeBuilder { composectx: ComposeContext ->
            ComposeBuilder(TournamentLeaderboardPrizeBarCallback(this, 0)).Compose(composectx)
            HStack(spacing = 10.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(TournamentLeaderboardPrizeBarCallback(this, 2)).Compose(composectx)
                    VStack(alignment = HorizontalAlignment.leading, spacing = 0.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            (TournamentLeaderboardPrizeBarLambda(this, 0).invoke() as View).Compose(composectx)
                            (TournamentLeaderboardPrizeBarLambda(this, 1).invoke() as View).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(maxWidth = Double.POSITIVE_INFINITY, alignment = Alignment.leading).padding(10.0).Compose(composectx)
        }
    }.accessibilityIdentifier("tournament-prize-bar")

    /** The rules that pay something, best places first. */
    internal val paidRules: Array<TournamentRewardRule>
        get() = rewards.filter { it.hasPayout }.sorted { a, b -> TournamentRewardResolver.isRuleOrderedBefore(a, b) }

    companion object {
        /** A rule's identity in the bar's and the help's lists. */
        @JvmStatic
        fun ruleIdentity(rule: TournamentRewardRule): String = rule.rewardID

        /** "1ST", "2ND-3RD" or "EVERYONE". */
        @JvmStatic
        fun ruleRankRange(rule: TournamentRewardRule): String = when {
            // A participation rule reads "EVERYONE" whatever its rank bounds are.
            rule.placement == TournamentRewardPlacement.participation -> "EVERYONE"
            // Equal bounds give one place, so 1 and 1 give "1ST". Otherwise the result is a
            // hyphenated range with no spaces, so 2 and 3 give "2ND-3RD".
            rule.lowerRank == rule.upperRank -> ordinal(rule.lowerRank)
            else -> "${ordinal(rule.lowerRank)}-${ordinal(rule.upperRank)}"
        }

        /** The gold, else the shards, else the first power-up's name. */
        @JvmStatic
        fun ruleRewardLabel(rule: TournamentRewardRule): String = when {
            // Only one prize is named: gold beats shards, and shards beat power-ups. Amounts go
            // through formatted(), so digit grouping follows the device locale.
            rule.gold > 0 -> rule.gold.toLong().formatted()
            // When the rule pays neither gold nor shards, the label is the title of the first
            // power-up in the map's iteration order, or an empty string when there is none.
            rule.shards > 0 -> rule.shards.toLong().formatted()
            else -> (rule.powerups.map { it.element0.title }.firstOrNull() ?: "").uppercased()
        }

        private fun ordinal(rank: Int): String {
            // Numbers whose last two digits are 11 to 13 take TH whatever their last digit is: 11
            // gives "11TH" and 112 gives "112TH", while 21 gives "21ST", 22 "22ND" and 23 "23RD".
            val suffix = if (rank % 100 in 11..13) "TH" else when (rank % 10) { 1 -> "ST"; 2 -> "ND"; 3 -> "RD"; else -> "TH" }
            return "$rank$suffix"
        }

        /** At most this many places show under the total. */
        internal val visiblePrizeCount = 3

        @JvmStatic
        fun prizeBarBackground(bar: TournamentLeaderboardPrizeBar, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            RoundedRectangle(cornerRadius = 10.0).fill(Color.black.opacity(0.45)).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun killTimePrizeImage(bar: TournamentLeaderboardPrizeBar, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The image and its 44-point size are the same whatever the rules are.
            originalBlitzMenuImage("OriginalTournamentLeaderboardTopper1st").resizable().scaledToFit().frame(width = 44.0, height = 44.0).Compose(composectx)
            return ComposeResult.ok
        }

        /** The top places, one row each. */
        @JvmStatic
        fun prizeSlots(bar: TournamentLeaderboardPrizeBar, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // take shows fewer rows when fewer rules pay. The rows are keyed by rewardID, so
            // rewardID must be unique among the paid rules.
            ForEach(bar.paidRules.take(visiblePrizeCount), id = { ruleIdentity(it) }) { TournamentLeaderboardAdditionalPrizeRow(it) }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun prizeBarLabel(bar: TournamentLeaderboardPrizeBar): View =
            Text(if (bar.paidRules.isEmpty) "NO PRIZES" else "PRIZES").font(Font.agencyBold(16.0)).foregroundStyle(Color(red = 1.0, green = 0.78, blue = 0.16))

        /** The gold that the ranked places pay out in all (each place of a range counted), then the places themselves. */
        @JvmStatic
        fun prizeBarValue(bar: TournamentLeaderboardPrizeBar): View {
            // Only ranks placements count. Each rule's gold is multiplied by the size of its
            // range, which is at least 1, in Long arithmetic. For example, 500 for 1ST, 200 for
            // 2ND-3RD and 50 for 4TH-10TH give 500 + 400 + 350 = 1250. Gold from participation
            // rules is left out.
            val gold = bar.paidRules.filter { it.placement == TournamentRewardPlacement.ranks }.map { it.gold.toLong() * (it.upperRank - it.lowerRank + 1).coerceAtLeast(1) }.sum()
            return VStack(alignment = HorizontalAlignment.leading, spacing = 2.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    if (gold > 0) TournamentLeaderboardCurrencyReward(TournamentLeaderboardCurrencyKind.gold, gold).Compose(composectx)
                    ComposeBuilder(TournamentLeaderboardPrizeBarCallback(bar, 1)).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }
    }
}
