package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.foundation.Date
import skip.lib.CGPoint
import skip.lib.sref
import skip.ui.Angle
import skip.ui.Circle
import skip.ui.Color
import skip.ui.LinearGradient
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View

/**
 * Mino Vortex's whirl at [center]: it grows in, turns while the minos fly into it, and shrinks away
 * at the end of [duration]. Seconds since [startDate] are the only input.
 */
internal class MinoVortexImageOverlay(startDate: Date, center: CGPoint, internal val size: Double, internal val duration: Double) : View {
    internal val startDate: Date = startDate.sref()
    internal val center: CGPoint = center.sref()

    override fun body(): View = BlitzAnimationTimelineView(endDate = startDate.addingTimeInterval(duration)) { date -> updateForDate(this, date) }.blitzAllowsHitTestingCompat(false)

    companion object {
        /** Turns a second. */
        internal val turnsPerSecond = 1.5

        @JvmStatic
        fun updateForDate(overlay: MinoVortexImageOverlay, date: Date): View = ComposeBuilder { composectx: ComposeContext -> composeVortexFrame(date, overlay, composectx, currentComposer, 0) }

        /** The whirl's size rises over the first fifth of its time and falls over the last fifth. */
        @JvmStatic
        fun composeVortexFrame(date: Date, overlay: MinoVortexImageOverlay, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val elapsed = date.timeIntervalSince(overlay.startDate).coerceIn(0.0, overlay.duration)
            val edge = overlay.duration * 0.2
            val scale = if (edge <= 0.0) 1.0 else minOf(1.0, elapsed / edge, (overlay.duration - elapsed) / edge)
            Circle().fill(LinearGradient(colors = skip.lib.arrayOf(Color.purple, Color.blue, Color.cyan), startPoint = skip.ui.UnitPoint.top, endPoint = skip.ui.UnitPoint.bottom))
                .frame(width = overlay.size, height = overlay.size)
                .rotationEffect(Angle.degrees(elapsed * turnsPerSecond * 360.0))
                .scaleEffect(maxOf(0.0, scale))
                .opacity(0.85)
                .position(overlay.center)
                .accessibilityIdentifier("minoVortexOverlay")
                .Compose(context)
            return ComposeResult.ok
        }
    }
}
