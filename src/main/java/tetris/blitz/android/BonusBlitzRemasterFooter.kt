/*
 * Builds the Bonus Blitz footer bar inside OriginalBlitzNavigationFooter at the given height. The
 * bar is a horizontal row, inset 14 points on each side, with three slots. The leading slot is
 * built from the spin view and usesCompactChrome. composeFooterTrailing returns without composing
 * anything. The footer keeps no state beyond the values it was built with.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.HStack
import skip.ui.Spacer
import skip.ui.View

/** The Bonus Blitz footer: BACK at the leading edge, the room after it, and a trailing slot that stays empty. */
internal class BonusBlitzRemasterFooter(internal val view: BlitzSpinView, internal val usesCompactChrome: Boolean, internal val height: Double): View {
    /**
     * The height goes to the shared footer wrapper. The 14-point horizontal padding keeps the
     * row's contents off the bar's edges.
     */
    override fun body(): View {
        return OriginalBlitzNavigationFooter(height) { ->
            HStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(BonusBlitzRemasterFooterLambda(this, 0)).Compose(composectx)
                    ComposeBuilder(BonusBlitzRemasterFooterLambda(this, 1)).Compose(composectx)
                    ComposeBuilder(BonusBlitzRemasterFooterLambda(this, 2)).Compose(composectx)
                    ComposeResult.ok
                }
            }.padding(Edge.Set.horizontal, 14.0)
        }
    }

    companion object {
        /** BACK, dimmed while navigation is not allowed. */
        @JvmStatic
        fun composeFooterLeading(footer: BonusBlitzRemasterFooter, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The footer passes its spin view and compact flag through unchanged, so BACK depends
            // only on those two values.
            return (BlitzSpinViewThunkDispatcher(footer.view, footer.usesCompactChrome, 0).invoke() as View).Compose(composectx)
        }

        @JvmStatic
        fun composeFooterCenter(footer: BonusBlitzRemasterFooter, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = (NoArgRouter(25).invoke() as View).Compose(composectx)

        /** Help sits in the title bar, so nothing takes the trailing slot. */
        @JvmStatic
        fun composeFooterTrailing(footer: BonusBlitzRemasterFooter, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = ComposeResult.ok

        @JvmStatic
        fun footerContent(): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeContent(composectx, composer, changed) }

        /**
         * A spacer with a minimum length of 0; in a horizontal stack it takes up the free width
         * between its neighbours.
         */
        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult = Spacer(0.0).Compose(composectx)
    }
}
