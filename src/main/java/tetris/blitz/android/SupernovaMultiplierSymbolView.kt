/*
 * Draws one Supernova reel symbol as a blurred glowing circle with its upper-cased face text
 * layered on top.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Circle
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.Text
import skip.ui.View
import skip.ui.ZStack

/** A multiplier symbol on Supernova's reels (each raises the multiplier a step): its face over a glow. */
internal class SupernovaMultiplierSymbolView(internal val symbol: GameState.SupernovaSlotSymbol) : View {

    override fun body(): View {
        return ZStack { multiplierSymbolContent(this) }
    }

    companion object {
        @JvmStatic
        fun symbolGlowContent(view: SupernovaMultiplierSymbolView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Wild symbols glow cyan and all others orange, at 45% opacity and softened by a
            // 4-point blur.
            Circle().fill((if (GameState.isWildSymbol(view.symbol)) Color.cyan else Color.orange).opacity(0.45)).blur(radius = 4.0).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun symbolLabelContent(view: SupernovaMultiplierSymbolView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            symbolTextContent(view.symbol.face.uppercase(), context, composer, changed)
            return ComposeResult.ok
        }

        /** The glow, then the face over it. */
        @JvmStatic
        fun multiplierSymbolContent(view: SupernovaMultiplierSymbolView): View = ComposeBuilder { composectx: ComposeContext ->
            ComposeBuilder(SupernovaMultiplierSymbolContent(view, 0)).Compose(composectx)
            // Later children of the ZStack draw on top, so the order of composing sets the
            // layering.
            ComposeBuilder(SupernovaMultiplierSymbolContent(view, 1)).Compose(composectx)
            ComposeResult.ok
        }

        @JvmStatic
        fun symbolTextContent(text: String, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The face is bold 12-point white on one line, and it may shrink to half size so it
            // fits on that line.
            Text(verbatim = text).font(Font.agencyBold(12.0)).foregroundStyle(Color.white).lineLimit(1).minimumScaleFactor(0.5).Compose(context)
            return ComposeResult.ok
        }
    }
}
