/*
 * Draws a gold scroll symbol over a dark disc in a 30-point square. body stacks a numbered builder
 * and a router's view in a ZStack. The two companion compose functions each supply one of the two
 * layers.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Circle
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Image
import skip.ui.View
import skip.ui.ZStack

/** The scroll on a dark disc, beside the battle history's title. */
internal class BattleMapScrollIcon: View {
    /**
     * The frame fixes the icon at 30 by 30 points whatever its layers' own sizes.
     */
    override fun body(): View = ZStack {
        ComposeBuilder { composectx: ComposeContext ->
            ComposeBuilder(SwitchedComposeLambda(12)).Compose(composectx)
            (NoArgRouter(8).invoke() as View).Compose(composectx)
            ComposeResult.ok
        }
    }.frame(width = 30.0, height = 30.0)

    companion object {
        @JvmStatic
        fun scrollIconContent(): View = ComposeBuilder(SwitchedComposeLambda(11))

        // A gold scroll.fill symbol; nothing is read from a view instance.
        @JvmStatic
        fun composeIcon(composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult =
            Image(systemName = "scroll.fill").foregroundStyle(Color(red = 1.0, green = 0.78, blue = 0.16)).Compose(composectx)

        // A circle filled black at 30 percent, which fills the square frame.
        @JvmStatic
        fun composeBackground(composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult =
            Circle().fill(Color.black.opacity(0.3)).Compose(composectx)
    }
}
