package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.arrayOf
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.LinearGradient
import skip.ui.Text
import skip.ui.UnitPoint
import skip.ui.View
import skip.ui.ZStack

/** The title over the matrix in the end-of-round sequence: the running finisher's name in gradient letters over their shadow. */
internal class OriginalEndGameTitleOverlay(internal val title: String, internal val color: Color, internal val scale: Double = 1.0) : View {

    override fun body(): View {
        return ZStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(OriginalEndGameTitleOverlayRenderer(scale, this, 0)).Compose(composectx)
                ComposeBuilder(OriginalEndGameTitleOverlayRenderer(scale, this, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }.padding(6.0).allowsHitTesting(false).accessibilityIdentifier("finisherBanner")
    }

    companion object {
        internal val fontSize = 24.0

        @JvmStatic
        fun titleGradient(scale: Double, overlay: OriginalEndGameTitleOverlay): LinearGradient = LinearGradient(colors = arrayOf(Color.white, Color.yellow, overlay.color), startPoint = UnitPoint.top, endPoint = UnitPoint.bottom)

        @JvmStatic
        fun titleShadowGradient(scale: Double, overlay: OriginalEndGameTitleOverlay): LinearGradient = LinearGradient(colors = arrayOf(Color.black.opacity(0.9), overlay.color.opacity(0.6)), startPoint = UnitPoint.top, endPoint = UnitPoint.bottom)

        /** The shadow: the title a little lower, in the shadow gradient. */
        @JvmStatic
        fun composeTitleContent0(scale: Double, overlay: OriginalEndGameTitleOverlay, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(verbatim = overlay.title).font(Font.agencyBold(fontSize * scale)).foregroundStyle(OriginalEndGameTitleOverlayThunk(scale, overlay, 1).invoke() as LinearGradient).offset(x = 0.0, y = 2.0 * scale).Compose(context)
            return ComposeResult.ok
        }

        /** The title in the title gradient. */
        @JvmStatic
        fun composeTitleContent1(scale: Double, overlay: OriginalEndGameTitleOverlay, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(verbatim = overlay.title).font(Font.agencyBold(fontSize * scale)).foregroundStyle(OriginalEndGameTitleOverlayThunk(scale, overlay, 0).invoke() as LinearGradient).Compose(context)
            return ComposeResult.ok
        }
    }
}
