/*
 * Fades the SUPERNOVA title in over the spin: a 30 fps timeline redraws it from the presentation's
 * start time until the spin duration has passed, and each frame sets the title's opacity from the
 * elapsed fraction.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.Date
import skip.ui.*

/** The title over Supernova's panel while it is lowered; it fades in while the first reel spins. */
internal class SupernovaIntroEntryOverlay(internal val presentation: GameState.SupernovaIntroPresentation) : View {

    override fun body(): View = ComposeBuilder(ComposeRenderDispatcher(this, 28))

    companion object {
        @JvmStatic
        fun composeContent(overlay: SupernovaIntroEntryOverlay, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The timeline stops at the start time plus the spin duration, when the title is fully
            // opaque.
            val shown = overlay.presentation.startedAt.addingTimeInterval(GameState.supernovaSpinDuration)
            BlitzAnimationTimelineView(1.0 / 30.0, endDate = shown, content = SwitchedUnaryLambda(overlay, 6) as (Date) -> View).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun contentForDate(overlay: SupernovaIntroEntryOverlay, date: Date): View =
            ComposeBuilder(TripleArgRouter(25, overlay, date))

        @JvmStatic
        fun composeTimedContent(overlay: SupernovaIntroEntryOverlay, date: Date, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Elapsed time over the spin duration, clamped: a frame halfway through gives opacity
            // 0.5, frames before the start give 0 and frames after the end give 1.
            val progress = (date.timeIntervalSince(overlay.presentation.startedAt) / GameState.supernovaSpinDuration).coerceIn(0.0, 1.0)
            Text(verbatim = "SUPERNOVA").font(Font.agencyBold(20.0)).foregroundStyle(Color.white).opacity(progress).Compose(context)
            return ComposeResult.ok
        }
    }
}
