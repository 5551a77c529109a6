/*
 * Draws the Frenzy meter as a capsule bar. body composes a left-aligned ZStack with a dark track
 * at full width, then composeMeterFill lays a gradient capsule over it whose width is the lit
 * share of the track. isFrenzyActive picks the colours, orange to yellow while active and purple
 * to pink otherwise, and fills the bar completely. The reader hears "lit/total", or "total/total"
 * while active, such as "5/5".
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.ui.Alignment
import skip.ui.Capsule
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.LinearGradient
import skip.ui.UnitPoint
import skip.ui.View
import skip.ui.ZStack

/** The Frenzy meter as one bar: a dark track, filled from the left by litSteps of stepCount; full while Frenzy runs. */
internal class OriginalFrenzyMeterView(internal val litSteps: Int, internal val stepCount: Int, internal val isFrenzyActive: Boolean, internal val width: Double, internal val height: Double) : View {
    override fun body(): View = ComposeBuilder { composectx: ComposeContext -> composeContent(this, composectx, currentComposer, 0) }

    companion object {
        @JvmStatic
        fun composeContent(view: OriginalFrenzyMeterView, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val fillStart = if (view.isFrenzyActive) Color.orange else Color.purple
            val fillEnd = if (view.isFrenzyActive) Color.yellow else Color.pink
            // Leading alignment pins the fill to the track's left edge, so a shorter fill grows
            // from the left.
            ZStack(alignment = Alignment.leading) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Capsule().fill(Color.black.opacity(0.6)).frame(width = view.width, height = view.height).Compose(composectx)
                    composeMeterFill(view, fillStart, fillEnd, composectx, currentComposer, 0)
                    ComposeResult.ok
                }
            }.accessibilityLabel("${if (view.isFrenzyActive) view.stepCount else view.litSteps}/${view.stepCount}").Compose(context)
            return ComposeResult.ok
        }

        /** The lit share of the bar, shaded from start to end colour. */
        @JvmStatic
        fun composeMeterFill(view: OriginalFrenzyMeterView, start: Color, end: Color, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // Active Frenzy or a stepCount of zero or less gives a full bar, and the division by
            // zero is never reached; otherwise 3 of 4 steps on an 80-wide bar gives a 60-wide
            // fill, and 6 of 4 is capped at 80.
            val share = if (view.isFrenzyActive || view.stepCount <= 0) 1.0 else kotlin.math.min(1.0, view.litSteps.toDouble() / view.stepCount)
            // A zero or negative lit count leaves only the track, with no sliver of fill.
            if (share <= 0.0) return ComposeResult.ok
            // The gradient spans the fill's own width, so even a short fill shows the whole
            // start-to-end shading.
            Capsule().fill(LinearGradient(colors = skip.lib.arrayOf(start, end), startPoint = UnitPoint.leading, endPoint = UnitPoint.trailing)).frame(width = view.width * share, height = view.height).Compose(context)
            return ComposeResult.ok
        }
    }
}
