/*
 * Draws the bottom bar of a menu screen as a ZStack of two layers fixed to barHeight: a shared
 * backdrop that ignores the safe area, and the screen's own footer content. The body builds the
 * stack through two renderer objects, and the static compose methods are the entry points that
 * draw each layer.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View
import skip.ui.ZStack

/** A menu screen's bottom bar, barHeight tall, holding the screen's own buttons. */
internal class OriginalBlitzNavigationFooter(internal val barHeight: Double, internal val content: () -> View): View {
    override fun body(): View {
        return footerContent(this)
    }

    companion object {
        @JvmStatic
        fun footerContent(footer: OriginalBlitzNavigationFooter): View {
            // A ZStack draws later children on top, so the renderer with index 1 is composed first
            // and lies under the one with index 0.
            return ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(OriginalBlitzNavigationFooterRenderer(footer, 1)).Compose(composectx)
                    ComposeBuilder(OriginalBlitzNavigationFooterRenderer(footer, 0)).Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(height = footer.barHeight)
        }

        @JvmStatic
        fun composeFooterContent(footer: OriginalBlitzNavigationFooter, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            footer.content().Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * Forwards to the shared backdrop overload. The footer argument is not needed because the
         * backdrop looks the same on every screen.
         */
        @JvmStatic
        fun composeFooterBackground(footer: OriginalBlitzNavigationFooter, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = footerContent(composectx, composer, changed)

        /** The bar's backdrop, the same for every footer, as ComposeScreenDispatcher calls it. */
        @JvmStatic
        fun footerContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            OriginalBlitzUINavigationBarBottomBackground().ignoresSafeArea().Compose(composectx)
            return ComposeResult.ok
        }
    }
}
