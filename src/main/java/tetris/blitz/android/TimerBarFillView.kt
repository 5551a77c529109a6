/*
 * Wraps AndroidNativeGameplayTimerBar with a flag that says whether the fill runs. FillRun holds a
 * Compose mutable boolean. Evaluate swaps in a remembered instance before the body is built, so
 * the flag survives when this view is recreated. onAppear sets the flag true and onDisappear sets
 * it false. Each read of nativeBar builds a fresh bar carrying the flag's current value. The track
 * layer composes one bar, and the fill layer rebuilds another on a half-second timeline.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.foundation.Date
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import skip.ui.Alignment
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Renderable
import skip.ui.View
import skip.ui.ZStack

/**
 * The round's timer bar: the native bar's track with its fill over it (AndroidNativeGameplayTimerBar's
 * bodies). The fill runs while the bar is on screen and rests once it leaves.
 */
internal class TimerBarFillView(internal val gameState: GameState, internal val usesRetroMode: Boolean) : View {
    private class FillRun {
        val runs = mutableStateOf(false)
    }

    /**
     * This fresh instance stands only until Evaluate replaces it. Without remember, every
     * recreation of the view would reset the flag to false.
     */
    private var fillRun = FillRun()

    override fun body(): View = ComposeBuilder(TimerBarFillComposeFunction(this, 2))

    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // remember ties the FillRun to this composition slot. Because runs is mutable state, a
        // write to it recomposes whoever read it.
        fillRun = remember { FillRun() }
        return super.Evaluate(context, options)
    }

    /**
     * The getter builds a new bar on every read and reads runs.value each time, so any change to
     * the flag reaches both layers.
     */
    private val nativeBar: AndroidNativeGameplayTimerBar
        get() = AndroidNativeGameplayTimerBar(gameState = gameState, usesRetroMode = usesRetroMode, fillRuns = fillRun.runs.value)

    companion object {
        @JvmStatic
        fun composeBarBody(view: TimerBarFillView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ZStack(alignment = Alignment.leading) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(TimerBarFillComposeFunction(view, 1)).Compose(composectx)
                    // The second layer is composed after the track, so it lies on top in the
                    // leading-aligned ZStack.
                    ComposeBuilder(TimerBarFillComposeFunction(view, 0)).Compose(composectx)
                    ComposeResult.ok
                }
            }
                .onAppear { TimerBarFillViewThunk(view, 0).invoke() }
                .onDisappear { TimerBarFillViewThunk(view, 1).invoke() }
                .Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeTrackLayer(view: TimerBarFillView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ComposeBuilder(TimerBarComposeThunk(view.nativeBar, 0)).Compose(context)
            return ComposeResult.ok
        }

        /** The fill, handed the round's state again every half second while it shows (the native bar animates between). */
        @JvmStatic
        fun composeFillLayer(view: TimerBarFillView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The timeline ticks at most every 0.5 s. Each tick rebuilds the fill from gameState,
            // and the tick's date itself is not used.
            BlitzAnimationTimelineView(minimumInterval = 0.5) { date -> contentForDate(view, date) }.Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun contentForDate(view: TimerBarFillView, date: Date): View {
            return ComposeBuilder { composectx: ComposeContext -> fillTimelineContent(view, date, composectx, currentComposer, 0) }
        }

        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun fillTimelineContent(view: TimerBarFillView, date: Date, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            ComposeBuilder(TimerBarComposeThunk(view.nativeBar, 1)).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun timerBarFillStart(view: TimerBarFillView): Unit? {
            // Setting the flag on appear recomposes the bar with fillRuns = true.
            view.fillRun.runs.value = true
            return Unit
        }

        @JvmStatic
        fun timerBarFillStop(view: TimerBarFillView): Unit? {
            // Clearing the flag on disappear leaves the bar at rest until it shows again.
            view.fillRun.runs.value = false
            return Unit
        }
    }
}
