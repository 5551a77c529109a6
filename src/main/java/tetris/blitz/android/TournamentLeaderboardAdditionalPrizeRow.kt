/*
 * Draws one reward rule as a horizontal row: a currency or power-up icon, the rule's place range,
 * its amount and a "+N" badge for rewards the row does not spell out. The body composes four
 * entries by index through TournamentPrizeRowComposable. The companion's content functions reach
 * the icon, label and amount views through TournamentLeaderboardAdditionalPrizeRowThunk and draw
 * the badge themselves. The icon prefers gold, then shards, then a power-up. The amount shows a
 * finisher's name only for a rule that pays nothing else. The range and amount text come from
 * TournamentLeaderboardPrizeBar.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.formatted
import skip.lib.uppercased
import skip.ui.*

/** One place on the prize bar: its currency icon, its places, its amount, and how many more rewards it carries. */
@Suppress("UNCHECKED_CAST")
internal class TournamentLeaderboardAdditionalPrizeRow(internal val rule: TournamentRewardRule): View {
    // The four entries compose left to right in this call order, with spacing of 6 between them.
    override fun body(): View = HStack(spacing = 6.0) { ->
        ComposeBuilder { composectx: ComposeContext ->
            ComposeBuilder(TournamentPrizeRowComposable(this, 0)).Compose(composectx)
            ComposeBuilder(TournamentPrizeRowComposable(this, 1)).Compose(composectx)
            ComposeBuilder(TournamentPrizeRowComposable(this, 2)).Compose(composectx)
            ComposeBuilder(TournamentPrizeRowComposable(this, 3)).Compose(composectx)
            ComposeResult.ok
        }
    }

    /** Rewards beside the first one shown: the shards when gold shows, and each power-up and finisher. */
    internal val extraRewardCount: Int
        get() = (if (rule.gold > 0 && rule.shards > 0) 1 else 0) + rule.powerups.count { it.element1 > 0 } + rule.finishers.count

    companion object {
        @JvmStatic
        fun prizeIconContent(row: TournamentLeaderboardAdditionalPrizeRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (TournamentLeaderboardAdditionalPrizeRowThunk(row, 0).invoke() as View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun prizeLabelContent(row: TournamentLeaderboardAdditionalPrizeRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (TournamentLeaderboardAdditionalPrizeRowThunk(row, 1).invoke() as View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun prizeAmountContent(row: TournamentLeaderboardAdditionalPrizeRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (TournamentLeaderboardAdditionalPrizeRowThunk(row, 2).invoke() as View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun prizeBadgeContent(row: TournamentLeaderboardAdditionalPrizeRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The count is read again on each composition, so a changed rule updates the badge.
            val extra = row.extraRewardCount
            // With nothing extra to show, no badge is drawn and the row has only three visible
            // parts.
            if (extra > 0) {
                Text("+$extra").font(Font.agencyBold(13.0)).foregroundStyle(Color.black).padding(Edge.Set.horizontal, 5.0).background(Capsule().fill(Color.white.opacity(0.85))).Compose(composectx)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun prizeIconView(row: TournamentLeaderboardAdditionalPrizeRow): View = when {
            // The coin frame is wider than tall, 20 by 14, while the shard frame below is 10 by
            // 15.
            row.rule.gold > 0 -> OriginalBlitzStandardCoinIcon().frame(width = 20.0, height = 14.0)
            row.rule.shards > 0 -> OriginalBlitzStandardShardIcon().frame(width = 10.0, height = 15.0)
            else -> row.rule.powerups.keys.sorted { a, b -> sortsPowerupBefore(a, b) }.firstOrNull()?.let(SwitchedUnaryLambda(row, 15) as (TournamentPowerup) -> View)
                ?: originalBlitzMenuImage("OriginalTournamentNotificationBadge").resizable().scaledToFit().frame(width = 16.0, height = 16.0)
        }

        /** The first power-up by title gives a power-up-only rule its icon. */
        @JvmStatic
        fun sortsPowerupBefore(lhs: TournamentPowerup, rhs: TournamentPowerup): Boolean = lhs.title < rhs.title

        /**
         * This only forwards to powerupBadge, keeping one entry point for power-up content.
         */
        @JvmStatic
        fun contentForPowerup(row: TournamentLeaderboardAdditionalPrizeRow, powerup: TournamentPowerup): View = powerupBadge(row, powerup)

        /** A rule that pays power-ups shows the first one's icon. */
        @JvmStatic
        fun powerupBadge(row: TournamentLeaderboardAdditionalPrizeRow, powerup: TournamentPowerup): View = ComposeBuilder(ComposeViewBuilder(3, powerup, row))

        @JvmStatic
        fun powerupPrizeContent(powerup: TournamentPowerup, row: TournamentLeaderboardAdditionalPrizeRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // A power-up whose raw value matches no PowerupType draws nothing and leaves an empty
            // slot, instead of failing.
            val asset = PowerupType.init(rawValue = powerup.rawValue)?.assetName ?: return ComposeResult.ok
            // Power-up icons use a 16 by 16 frame, the same size as the fallback badge image.
            Image(asset).resizable().scaledToFit().frame(width = 16.0, height = 16.0).Compose(composectx)
            return ComposeResult.ok
        }

        /** "1ST", "2ND-3RD" or "EVERYONE". */
        @JvmStatic
        fun prizeTitleView(row: TournamentLeaderboardAdditionalPrizeRow): View {
            // A line limit of 1 keeps a long range on one line, so the row's height stays the
            // same.
            return Text(TournamentLeaderboardPrizeBar.ruleRankRange(row.rule)).font(Font.agencyBold(15.0)).foregroundStyle(Color.white.opacity(0.8)).lineLimit(1)
        }

        /** A rule that pays only finishers shows the first one's name as its amount. */
        @JvmStatic
        fun composeAdditionalPrizeContent(finisher: TournamentFinisher, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            Text(finisherLabel(finisher)).font(Font.agencyBold(16.0)).foregroundStyle(Color.white).lineLimit(1).Compose(composectx)

        /**
         * The finisher's title is shown in upper case to match the other labels.
         */
        @JvmStatic
        fun finisherLabel(finisher: TournamentFinisher): String = finisher.title.uppercased()

        @JvmStatic
        fun prizeAmountView(row: TournamentLeaderboardAdditionalPrizeRow): View {
            // The rule is read once here, and both branches below use it.
            val rule = row.rule
            val finisher = rule.finishers.firstOrNull()
            // The finisher branch applies only when gold and shards are zero or below and there
            // are no power-ups. So a rule paying only finisher "x" shows "X". A rule paying shards
            // and a finisher shows the shard label.
            if (rule.gold <= 0 && rule.shards <= 0 && rule.powerups.isEmpty && finisher != null) return ComposeBuilder(TournamentFinisherRenderer(finisher, 0))
            // Every other rule shows the label that ruleRewardLabel builds from the whole rule.
            return ComposeBuilder(StringComposableDispatcher(TournamentLeaderboardPrizeBar.ruleRewardLabel(rule), 4))
        }

        /** The amount's text: the gold, the shards or the first power-up's name. */
        @JvmStatic
        fun prizeTextContent(amount: String, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult =
            Text(amount).font(Font.agencyBold(16.0)).foregroundStyle(Color.white).lineLimit(1).Compose(composectx)
    }
}
