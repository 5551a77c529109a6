/*
 * Draws the overflow marker for the power-up queue. The marker stacks two views 2 points apart: a
 * size-by-size disc showing "+N" in white, and below it a strip 30% as tall holding an ellipsis
 * symbol. The disc is 70% black, and the ellipsis is white at 80% opacity. The stack is given the
 * identifier "powerupQueueOverflow".
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.ui.Circle
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.Image
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

/** Below the queue's last shown icon when more are queued than fit: "+N" in a dark disc, over an ellipsis. */
internal class PowerupQueueOverflowView(internal val hiddenCount: Int, internal val size: Double) : View {
    override fun body(): View = ComposeBuilder { composectx: ComposeContext -> composeContent(this, composectx, currentComposer, 0) }

    companion object {
        @JvmStatic
        fun composeContent(view: PowerupQueueOverflowView, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // The two parts come from PowerupQueueOverflowSwitchSupplier, stacked vertically 2
            // points apart.
            VStack(spacing = 2.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    (PowerupQueueOverflowSwitchSupplier(view, 0).invoke() as View).Compose(composectx)
                    (PowerupQueueOverflowSwitchSupplier(view, 1).invoke() as View).Compose(composectx)
                    ComposeResult.ok
                }
            }.accessibilityIdentifier("powerupQueueOverflow").Compose(context)
            return ComposeResult.ok
        }

        /** The count of the icons not shown. */
        @JvmStatic
        fun overflowBodyView(view: PowerupQueueOverflowView): View {
            // The disc is framed to size by size, and the count is drawn over it in the same
            // ZStack.
            return ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder { c: ComposeContext -> composeFirstContent(c, currentComposer, 0) }.frame(width = view.size, height = view.size).Compose(composectx)
                    // The count's font is 45% of size, so a 40-point marker uses an 18-point "+3".
                    Text(verbatim = "+${view.hiddenCount}").font(Font.agencyBold(view.size * 0.45)).foregroundColor(Color.white).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        /**
         * The footer is as wide as the marker and 30% as tall, for example 40 by 12 points.
         */
        @JvmStatic
        fun overflowFooterView(view: PowerupQueueOverflowView): View = ComposeBuilder { c: ComposeContext -> composeSecondContent(c, currentComposer, 0) }.frame(width = view.size, height = view.size * 0.3)

        /** The disc behind the count. */
        @JvmStatic
        fun composeFirstContent(context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // 70% black keeps the white count readable over any background.
            Circle().fill(Color.black.opacity(0.7)).Compose(context)
            return ComposeResult.ok
        }

        /** The ellipsis under it. */
        @JvmStatic
        fun composeSecondContent(context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // resizable lets the symbol stretch to the footer's frame.
            Image(systemName = z4()).resizable().foregroundStyle(m0()).Compose(context)
            return ComposeResult.ok
        }

        /** The footer's symbol. */
        @JvmStatic
        fun z4(): String = "ellipsis"

        /** The footer's colour. */
        @JvmStatic
        fun m0(): Color = Color.white.opacity(0.8)
    }
}
