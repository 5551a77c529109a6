/*
 * Draws a finisher's round badge inside a `ZStack`: a disc filled with the finisher's colour at
 * 0.25 opacity and ringed by a 2-point stroke of the same colour, with a glyph scaled to fit on
 * top. When the finisher has an asset name, the glyph is that image untinted. Otherwise it is the
 * finisher's system symbol, tinted with its colour and inset by 4 points.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Circle
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Image
import skip.ui.View
import skip.ui.ZStack

/** A finisher's art on a disc of its colour; a finisher without art shows its symbol. */
internal class FinisherIconView(internal val finisher: FinisherType) : View {

    override fun body(): View {
        // The whole badge reads out as the finisher's display name.
        return ZStack(content = { iconContent(this) }).accessibilityLabel(finisher.displayName)
    }

    companion object {
        @JvmStatic
        fun iconContent(view: FinisherIconView): View = ComposeBuilder { context: ComposeContext, composer: Composer, changed: Int -> composeIconContent(view, context, composer, changed) }

        /** The disc, then the glyph over it. */
        @JvmStatic
        fun composeIconContent(view: FinisherIconView, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            ComposeBuilder(FinisherIconComposeFunction(view, 1)).Compose(context)
            ComposeBuilder(FinisherIconComposeFunction(view, 0)).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeIconGlyph(view: FinisherIconView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val assetName = view.finisher.assetName
            // An asset keeps its own colours; only the fallback symbol takes the finisher's tint.
            if (assetName != null) {
                Image(assetName).resizable().scaledToFit().Compose(context)
            } else {
                Image(systemName = view.finisher.systemImage).resizable().scaledToFit().padding(4.0).foregroundStyle(view.finisher.color).Compose(context)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeIconBackground(view: FinisherIconView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The translucent fill and the solid ring share one colour, so the badge stays legible
            // on any background.
            Circle().fill(view.finisher.color.opacity(0.25)).overlay(Circle().stroke(view.finisher.color, lineWidth = 2.0)).Compose(context)
            return ComposeResult.ok
        }
    }
}
