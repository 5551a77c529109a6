/*
 * Lays out the landscape Bonus Blitz screen as a vertical stack with no spacing, over a 90% black
 * background. The stack holds the title bar, the stage view passed in, and the footer. The header
 * comes from the spin view's landscapeBonusBlitzHeader and the footer from
 * BonusBlitzRemasterFooter. usesCompactChrome and the matching height are passed to each without
 * change. The chrome only arranges these parts and keeps no state of its own.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Spacer
import skip.ui.VStack
import skip.ui.View

/** The landscape Bonus Blitz screen's frame: the title bar, the stage below it and the footer under both. */
internal class BonusBlitzRemasterChrome(internal val view: BlitzSpinView, internal val usesCompactChrome: Boolean, internal val headerHeight: Double, internal val footerHeight: Double, internal val stage: View): View {
    /**
     * The background and the overlay are attached to the whole stack, so the black fill runs
     * behind the header, the stage and the footer alike.
     */
    override fun body(): View {
        return VStack(spacing = 0.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                (DeferredRemasterChromeCall(this, 0).invoke() as View).Compose(composectx)
                ComposeBuilder(BonusBlitzRemasterChromeLambda(this, 2)).Compose(composectx)
                ComposeBuilder(BonusBlitzRemasterChromeLambda(this, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }
        .background(DeferredRemasterChromeCall(this, 1).invoke() as View)
        .overlay(DeferredRemasterChromeCall(this, 2).invoke() as View)
    }

    companion object {
        @JvmStatic
        fun titleBarView(chrome: BonusBlitzRemasterChrome): View = ComposeBuilder(BonusBlitzRemasterChromeLambda(chrome, 0))

        @JvmStatic
        fun backgroundView(chrome: BonusBlitzRemasterChrome): View = ComposeBuilder(BonusBlitzRemasterChromeLambda(chrome, 3))

        /** Nothing is laid over the frame; the room it keeps lets taps through to the stage. */
        @JvmStatic
        fun overlayView(chrome: BonusBlitzRemasterChrome): View = NoArgRouter(24).invoke() as View

        /**
         * Wraps composeContent in a builder so it can be used as a View.
         */
        @JvmStatic
        fun remasterChromeContent(): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeContent(composectx, composer, changed) }

        /**
         * With a minimum length of 0, Spacer(0.0) can take up no room at all, and with hit testing
         * off it takes no touches.
         */
        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult = Spacer(0.0).allowsHitTesting(false).Compose(composectx)

        /** Compact chrome at the given height, else the small title bar. */
        @JvmStatic
        fun composeChromeHeader(chrome: BonusBlitzRemasterChrome, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            return chrome.view.landscapeBonusBlitzHeader(chrome.usesCompactChrome, chrome.headerHeight).Compose(composectx)
        }

        @JvmStatic
        fun composeChromeFrame(chrome: BonusBlitzRemasterChrome, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = chrome.stage.Compose(composectx)

        @JvmStatic
        fun composeChromeFooter(chrome: BonusBlitzRemasterChrome, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            return BonusBlitzRemasterFooter(chrome.view, chrome.usesCompactChrome, chrome.footerHeight).Compose(composectx)
        }

        /**
         * The fill is 90% rather than fully black, so a little of whatever lies behind the screen
         * shows through.
         */
        @JvmStatic
        fun composeChromeBackground(chrome: BonusBlitzRemasterChrome, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = Color.black.opacity(0.9).Compose(composectx)
    }
}
