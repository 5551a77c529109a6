/*
 * Picks the view for one reel symbol, the powerup's own view when the symbol carries a powerup and
 * the multiplier view otherwise, then fits it to the lane size and scales it.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.CGSize
import skip.ui.*

/** A symbol in a lane of Supernova's reel, shrunk the farther its lane lies from the middle. */
internal class SupernovaReelPerspectiveSymbol(internal val symbol: GameState.SupernovaSlotSymbol, internal val size: CGSize, internal val scale: Double) : View {

    override fun body(): View = ComposeBuilder(ComposeViewDispatcher(this, 0))

    companion object {
        @JvmStatic
        fun compose(view: SupernovaReelPerspectiveSymbol, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val powerup = view.symbol.powerup
            val symbolView: View = if (powerup != null) SupernovaSlotSymbolView(powerup) else SupernovaMultiplierSymbolView(view.symbol)
            // Scaling comes after the frame, so it shrinks the drawn symbol without changing the
            // space it is given.
            symbolView.frame(width = view.size.width, height = view.size.height).scaleEffect(view.scale).Compose(context)
            return ComposeResult.ok
        }
    }
}
