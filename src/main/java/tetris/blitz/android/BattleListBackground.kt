/*
 * Paints a vertical gradient from a lighter purple at the top to a near-black purple at the
 * bottom. body wraps a numbered lambda object in a builder.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.arrayOf
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.LinearGradient
import skip.ui.UnitPoint
import skip.ui.View

/** The dark purple panel behind the battle lists. */
internal class BattleListBackground: View {
    override fun body(): View = ComposeBuilder(SwitchedComposeLambda(5))

    companion object {
        // The defaults let callers pass only a context; composer and changed are not read.
        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer? = null, changed: Int = 0): ComposeResult {
            // The two colours are the gradient's stops, in order from startPoint to endPoint.
            LinearGradient(
                colors = arrayOf(Color(red = 0.16, green = 0.04, blue = 0.3), Color(red = 0.07, green = 0.02, blue = 0.16)),
                startPoint = UnitPoint.top,
                endPoint = UnitPoint.bottom
            ).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
