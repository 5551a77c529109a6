/*
 * Shows a reward payout as a vertical list of up to seven sections built by companion functions.
 * body walks sections 0 to 6 and hands each TournamentRewardPayoutSummaryRenderer the index
 * (section + 6) % 7, which visits 6, 0, 1, 2, 3, 4, 5. The computeSummaryValue functions pull
 * gold, shards, sorted power-ups, finishers, cosmetics and emptiness out of the payout; each
 * compose function fetches its value through TournamentRewardPayoutSummaryThunk and casts it to
 * the type the matching compute function returns. Apart from the heading, every section composes
 * nothing when its value is zero or empty.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.Array
import skip.lib.uppercased
import skip.ui.*

/** What a reward pays: a heading, gold, shards, each power-up with its count, finishers, and a note for cosmetics. */
@Suppress("UNCHECKED_CAST")
internal class TournamentRewardPayoutSummaryView(internal val payout: TournamentRewardPayout): View {
    // Eight points between sections; a section that composes nothing adds no row.
    override fun body(): View = VStack(spacing = 8.0) { ->
        ComposeBuilder { composectx: ComposeContext ->
            for (section in 0..6) ComposeBuilder(TournamentRewardPayoutSummaryRenderer(this, (section + 6) % 7)).Compose(composectx)
            ComposeResult.ok
        }
    }

    companion object {
        @JvmStatic
        fun computeSummaryValue0(view: TournamentRewardPayoutSummaryView): Long = view.payout.gold

        @JvmStatic
        fun computeSummaryValue1(view: TournamentRewardPayoutSummaryView): Long = view.payout.shards

        /**
         * Sorting by title keeps the power-up rows in a stable order instead of the order the
         * dictionary hands out its keys.
         */
        @JvmStatic
        fun computeSummaryValue2(view: TournamentRewardPayoutSummaryView): Array<TournamentPowerup> = view.payout.powerups.keys.sorted { a, b -> sortsPowerupBefore(a, b) }

        @JvmStatic
        fun computeSummaryValue3(view: TournamentRewardPayoutSummaryView): Array<TournamentFinisher> = view.payout.finishers

        @JvmStatic
        fun computeSummaryValue4(view: TournamentRewardPayoutSummaryView): Array<String> = view.payout.cosmetics

        /**
         * Drives the "NO REWARD" line in composeSixthContent.
         */
        @JvmStatic
        fun computeSummaryValue5(view: TournamentRewardPayoutSummaryView): Boolean = view.payout.isEmpty

        @JvmStatic
        fun composeFirstContent(view: TournamentRewardPayoutSummaryView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The thunk's result is untyped; the cast must match computeSummaryValue0's Long or
            // the cast fails at runtime.
            val gold = TournamentRewardPayoutSummaryThunk(view, 0)() as Long
            // Only a positive amount shows; zero or a negative amount leaves no gold row.
            if (gold > 0L) TournamentLeaderboardCurrencyReward(TournamentLeaderboardCurrencyKind.gold, gold).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeSecondContent(view: TournamentRewardPayoutSummaryView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val shards = TournamentRewardPayoutSummaryThunk(view, 1)() as Long
            // Same rule as gold: zero shards draw nothing.
            if (shards > 0L) TournamentLeaderboardCurrencyReward(TournamentLeaderboardCurrencyKind.shards, shards).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeThirdContent(view: TournamentRewardPayoutSummaryView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val powerups = TournamentRewardPayoutSummaryThunk(view, 2)() as Array<TournamentPowerup>
            // Rows are keyed by raw value; the list comes from dictionary keys, so no power-up
            // appears twice.
            ForEach(powerups, id = { it.rawValue }, content = SwitchedUnaryLambda(view, 21) as (TournamentPowerup) -> View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeFourthContent(view: TournamentRewardPayoutSummaryView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val finishers = TournamentRewardPayoutSummaryThunk(view, 3)() as Array<TournamentFinisher>
            // Finishers keep payout order and are keyed by raw value.
            ForEach(finishers, id = { it.rawValue }, content = { finisher -> finisherContent(finisher) }).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeFifthContent(view: TournamentRewardPayoutSummaryView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val cosmetics = TournamentRewardPayoutSummaryThunk(view, 4)() as Array<String>
            // The cosmetics are only counted, never named: three entries give "PLUS 3 COSMETIC
            // REWARD(S)".
            if (!cosmetics.isEmpty) Text("PLUS ${cosmetics.count} COSMETIC REWARD(S)").font(Font.agencyBold(15.0)).foregroundStyle(Color.white.opacity(0.75)).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeSixthContent(view: TournamentRewardPayoutSummaryView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            if (TournamentRewardPayoutSummaryThunk(view, 5)() as Boolean) Text("NO REWARD").font(Font.agencyBold(18.0)).foregroundStyle(Color.white.opacity(0.75)).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeSeventhContent(view: TournamentRewardPayoutSummaryView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The same yellow as the catalog's section headers.
            Text("YOUR REWARD").font(Font.agencyBold(20.0)).foregroundStyle(Color(red = 1.0, green = 0.78, blue = 0.16)).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun contentForPowerup(powerup: TournamentPowerup, view: TournamentRewardPayoutSummaryView): View = TournamentRewardPayoutThunk(powerup, view)() as View

        /**
         * One row per power-up, built from two TournamentPayoutComposable parts with indices 0 and
         * 1 side by side.
         */
        @JvmStatic
        fun payoutRowContent(powerup: TournamentPowerup, view: TournamentRewardPayoutSummaryView): View = HStack(spacing = 8.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(TournamentPayoutComposable(powerup, view, 0)).Compose(composectx)
                ComposeBuilder(TournamentPayoutComposable(powerup, view, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }

        /** The icon with its count in the corner, for tight spaces. */
        @JvmStatic
        fun payoutBadgeContent(powerup: TournamentPowerup, view: TournamentRewardPayoutSummaryView): View = ZStack(alignment = Alignment.bottomTrailing) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(TournamentPayoutComposable(powerup, view, 0)).Compose(composectx)
                // A power-up with no entry in the payout shows a count of 0 instead of failing.
                Text("${view.payout.powerups[powerup] ?: 0L}").font(Font.agencyBold(13.0)).foregroundStyle(Color.white).Compose(composectx)
                ComposeResult.ok
            }
        }

        @JvmStatic
        fun powerupIconContent(powerup: TournamentPowerup, view: TournamentRewardPayoutSummaryView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // When the raw value matches no PowerupType or the type has no asset name, no icon is
            // drawn and the row keeps only its label.
            PowerupType.init(rawValue = powerup.rawValue)?.assetName?.let { originalBlitzMenuImage(it).resizable().scaledToFit().frame(width = 30.0, height = 30.0).Compose(composectx) }
            return ComposeResult.ok
        }

        @JvmStatic
        fun powerupAmountContent(powerup: TournamentPowerup, view: TournamentRewardPayoutSummaryView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // A power-up titled "Magnet" with a count of 2 reads "MAGNET x2"; a missing count
            // reads x0.
            Text("${powerup.title.uppercased()} x${view.payout.powerups[powerup] ?: 0L}").font(Font.agencyBold(16.0)).foregroundStyle(Color.white).Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * Same layout as a power-up row, built from renderer indices 2 and 3 but with no count.
         */
        @JvmStatic
        fun finisherContent(finisher: TournamentFinisher): View = HStack(spacing = 8.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(TournamentFinisherRenderer(finisher, 2)).Compose(composectx)
                ComposeBuilder(TournamentFinisherRenderer(finisher, 3)).Compose(composectx)
                ComposeResult.ok
            }
        }

        @JvmStatic
        fun composeFinisherContent0(finisher: TournamentFinisher, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Falls back like the power-up icon: if the finisher type or its asset cannot be
            // found, nothing is drawn.
            FinisherType.init(rawValue = finisher.rawValue)?.assetName?.let { originalBlitzMenuImage(it).resizable().scaledToFit().frame(width = 30.0, height = 30.0).Compose(composectx) }
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeFinisherContent1(finisher: TournamentFinisher, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(finisherLabel(finisher)).font(Font.agencyBold(16.0)).foregroundStyle(Color.white).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun finisherLabel(finisher: TournamentFinisher): String = finisher.title.uppercased()

        /**
         * Compares titles as plain strings, so the order depends on letter case and two equal
         * titles have no set order.
         */
        @JvmStatic
        fun sortsPowerupBefore(lhs: TournamentPowerup, rhs: TournamentPowerup): Boolean = lhs.title < rhs.title
    }
}
