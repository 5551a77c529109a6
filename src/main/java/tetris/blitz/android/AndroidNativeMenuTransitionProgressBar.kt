/*
 * Stacks a fixed-height track under a native fill in a leading-aligned ZStack that ignores
 * touches. The fill is wrapped in a BlitzAnimationTimelineView that ends at loaderStartedAt plus
 * loaderDuration and builds its content per date. updateForDate returns an AndroidView of
 * TetrisBlitzMenuTransitionProgressView. updateProgressView forwards the bar's constructor values
 * to that view unchanged.
 */
package tetris.blitz.android

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.viewinterop.AndroidView
import skip.foundation.Date
import skip.ui.Alignment
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Rectangle
import skip.ui.View
import skip.ui.ZStack

/**
 * A menu transition's loading bar on its own, without the curtains: a dark track under a
 * TetrisBlitzMenuTransitionProgressView that draws the loader's fill for the phase it is given.
 */
internal class AndroidNativeMenuTransitionProgressBar(internal val phaseName: String, internal val loaderStartedAt: Date, internal val loaderDuration: Double, internal val barHeight: Double = 9.0, internal val usesRetroPresentation: Boolean = false, internal val loadProgress: Double = 0.0) : View {
    override fun body(): View {
        // Leading alignment lines both layers up at the left edge, so a child narrower than the
        // track starts from the left.
        return ZStack(alignment = Alignment.leading) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(NativeMenuProgressThunk(this, 0)).Compose(composectx)
                ComposeBuilder(NativeMenuProgressThunk(this, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }.frame(height = barHeight).allowsHitTesting(false)
    }

    companion object {
        @JvmStatic
        fun composeProgressTrack(bar: AndroidNativeMenuTransitionProgressBar, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The track gets barHeight itself as well as through the outer frame; with the
            // default, both are 9.0.
            Rectangle().fill(Color.black.opacity(0.6)).frame(height = bar.barHeight).Compose(context)
            return ComposeResult.ok
        }

        /** The fill, handed the loader's time on each frame until the loader's end. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun composeProgressFill(bar: AndroidNativeMenuTransitionProgressBar, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // endDate is loaderStartedAt shifted by loaderDuration seconds, so a loader started at
            // T with duration 1.5 ends at T + 1.5 s. A duration of zero or less puts the end at or
            // before the start.
            BlitzAnimationTimelineView(endDate = bar.loaderStartedAt.addingTimeInterval(bar.loaderDuration), content = NativeMenuTransitionAdapter(bar, 0) as (Date) -> View).Compose(context)
            return ComposeResult.ok
        }

        @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
        @JvmStatic
        fun updateForDate(bar: AndroidNativeMenuTransitionProgressBar, date: Date): View {
            return ComposeBuilder { composectx: ComposeContext ->
                AndroidView(factory = { createView(it) }, update = NativeMenuTransitionAdapter(bar, 1) as (TetrisBlitzMenuTransitionProgressView) -> Unit)
                ComposeResult.ok
            }
        }

        @JvmStatic
        fun createView(context: Context): TetrisBlitzMenuTransitionProgressView = TetrisBlitzMenuTransitionProgressView(context)

        /** The view draws the bar alone: no curtains, no cover. */
        @JvmStatic
        fun updateProgressView(bar: AndroidNativeMenuTransitionProgressBar, view: TetrisBlitzMenuTransitionProgressView): Unit? {
            // coverStartedAt is given loaderStartedAt together with a coverDuration of 0.0.
            // loadProgress passes through unchanged and defaults to 0.0.
            view.update(phaseName = bar.phaseName, loaderStartedAt = bar.loaderStartedAt, loaderDuration = bar.loaderDuration, barHeight = bar.barHeight, usesRetroPresentation = bar.usesRetroPresentation, coverStartedAt = bar.loaderStartedAt, coverDuration = 0.0, drawsCurtains = false, loadProgress = bar.loadProgress)
            return Unit
        }
    }
}
