/*
 * Draws one full-width, 44-point-high bar on a rounded, 52% black plate for the gold that the new
 * levels paid. The body fills an HStack with two ComposeBuilders over DeferredCoinRewardCall,
 * indexes 0 then 1. The companion builds the 28-point coin icon and the yellow "+amount" text, and
 * has compose functions that take the row as an explicit argument.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.formatted
import skip.lib.infinity
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.HStack
import skip.ui.RoundedRectangle
import skip.ui.Text
import skip.ui.View

/** The level-up alert's row for the gold that the new levels paid. */
internal class LevelUpCoinRewardRow(internal val coins: Int): View {
    override fun body(): View {
        // The maxWidth frame comes before the height frame and the background, so the plate spans
        // the full width of the alert rather than only the content.
        return HStack(spacing = 10.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(DeferredCoinRewardCall(this, 0)).Compose(composectx)
                ComposeBuilder(DeferredCoinRewardCall(this, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }
        .frame(maxWidth = Double.infinity)
        .frame(height = 44.0)
        .background(RoundedRectangle(cornerRadius = 6.0).fill(Color.black.opacity(0.52)))
    }

    companion object {
        /**
         * coinIcon ignores its row argument, so the icon is the same 28 by 28 points whatever the
         * amount.
         */
        @JvmStatic
        fun coinIcon(row: LevelUpCoinRewardRow): View = OriginalBlitzStandardCoinIcon().frame(width = 28.0, height = 28.0)

        /** For example "+2,500". */
        @JvmStatic
        fun coinAmountText(row: LevelUpCoinRewardRow): View = Text("+" + row.coins.formatted()).font(Font.agencyBold(22.0)).foregroundStyle(Color.yellow).lineLimit(1)

        /**
         * composeCoinIcon and composeCoinAmount ignore composer and changed and only compose the
         * matching view into the given context.
         */
        @JvmStatic
        fun composeCoinIcon(row: LevelUpCoinRewardRow, context: ComposeContext, composer: Composer, changed: Int): ComposeResult = coinIcon(row).Compose(context)

        @JvmStatic
        fun composeCoinAmount(row: LevelUpCoinRewardRow, context: ComposeContext, composer: Composer, changed: Int): ComposeResult = coinAmountText(row).Compose(context)
    }
}
