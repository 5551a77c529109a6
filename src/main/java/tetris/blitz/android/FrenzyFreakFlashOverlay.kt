/*
 * Shows a purple full-screen flash that fades linearly from 0.6 opacity, over a timeline that ends
 * `duration` seconds after `startedAt`. Each frame takes t as elapsed time ÷ duration, clamped to
 * 0...1, with the duration floored at 0.001 s. With a duration of 0.4 s, 0.1 s in gives t = 0.25
 * and an opacity of 0.45.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.foundation.Date
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Rectangle
import skip.ui.View

/** Frenzy Freak's purple flash over the screen: full at startedAt, fading out over its windup (the finisher's step delay). */
internal class FrenzyFreakFlashOverlay(internal val startedAt: Date, internal val duration: Double = GameState.finisherStepDelay) : View {
    override fun body(): View {
        // Hit testing is off, so taps reach the views beneath the flash.
        return BlitzAnimationTimelineView(endDate = startedAt.addingTimeInterval(duration)) { date -> timelineContent(this, date) }.allowsHitTesting(false)
    }

    companion object {
        @JvmStatic
        fun timelineContent(view: FrenzyFreakFlashOverlay, date: Date): View {
            return ComposeBuilder { composectx: ComposeContext -> composeFlashFrame(date, view, composectx, currentComposer, 0) }
        }

        @JvmStatic
        fun composeFlashFrame(date: Date, view: FrenzyFreakFlashOverlay, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val t = kotlin.math.min(1.0, kotlin.math.max(0.0, date.timeIntervalSince(view.startedAt) / kotlin.math.max(0.001, view.duration)))
            // Once t reaches 1 no rectangle is composed at all, rather than one at zero opacity.
            if (t >= 1.0) return ComposeResult.ok
            // Ignoring the safe area lets the flash cover the insets too.
            Rectangle().fill(Color.purple.opacity(0.6 * (1.0 - t))).ignoresSafeArea().accessibilityIdentifier("frenzyFreakFlash").Compose(context)
            return ComposeResult.ok
        }
    }
}
