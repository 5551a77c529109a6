package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import skip.foundation.Date
import skip.lib.arrayOf
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.LinearGradient
import skip.ui.Renderable
import skip.ui.State
import skip.ui.Text
import skip.ui.UnitPoint
import skip.ui.View
import skip.ui.ZStack

/** The title over the matrix in the end-of-round sequence: the running finisher's name in gradient letters over their shadow. */
internal class OriginalEndGameTitleOverlay(internal val title: String, internal val color: Color, internal val scale: Double = 1.0) : View {

    /** When the title first showed: it pops in from there. */
    private var _shownAt: State<Date> = State(Date())

    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        _shownAt = remember { State(Date()) }
        return super.Evaluate(context = context, options = options)
    }

    override fun body(): View {
        return BlitzAnimationTimelineView(endDate = _shownAt.wrappedValue.addingTimeInterval(popDuration)) { date -> updateForDate(this, date) }
            .padding(6.0).allowsHitTesting(false).accessibilityIdentifier("finisherBanner")
    }

    companion object {
        internal val fontSize = 24.0
        /** Seconds the title takes to pop in. */
        internal val popDuration = 0.3

        /** One frame of the title at the timeline's date. */
        @JvmStatic
        fun updateForDate(overlay: OriginalEndGameTitleOverlay, date: Date): View = ComposeBuilder { composectx: ComposeContext -> composeTitleFrame(date, overlay, composectx, currentComposer, 0) }

        /** The shadow and the title, growing from 0.6x to full size while they fade in. */
        @JvmStatic
        fun composeTitleFrame(date: Date, overlay: OriginalEndGameTitleOverlay, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val progress = (date.timeIntervalSince(overlay._shownAt.wrappedValue) / popDuration).coerceIn(0.0, 1.0)
            ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(OriginalEndGameTitleOverlayRenderer(overlay.scale, overlay, 0)).Compose(composectx)
                    ComposeBuilder(OriginalEndGameTitleOverlayRenderer(overlay.scale, overlay, 1)).Compose(composectx)
                    ComposeResult.ok
                }
            }.scaleEffect(0.6 + 0.4 * progress).opacity(progress).Compose(context)
            return ComposeResult.ok
        }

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
