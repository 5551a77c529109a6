/*
 * Supplies the two compose bodies of the native timer bar. composeTrack draws a black Rectangle at
 * 60% opacity. composeFill hosts a TetrisBlitzTimerBarView in an AndroidView, and its update
 * forwards the round's timer state. No state is kept here, and each update rereads gameState.
 */
package tetris.blitz.android

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.viewinterop.AndroidView
import skip.ui.Color
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Rectangle

/** The native timer bar's bodies: a dark track, and a TetrisBlitzTimerBarView that draws the fill (TimerBarFillView lays them). */
internal class AndroidNativeGameplayTimerBar(internal val gameState: GameState, internal val usesRetroMode: Boolean, internal val fillRuns: Boolean) {
    companion object {
        @JvmStatic
        fun composeTrack(bar: AndroidNativeGameplayTimerBar, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Rectangle().fill(Color.black.opacity(0.6)).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeFill(bar: AndroidNativeGameplayTimerBar, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            AndroidView(factory = { createView(it) }, update = { updateTimerBarView(bar, it) })
            return ComposeResult.ok
        }

        @JvmStatic
        fun createView(context: Context): TetrisBlitzTimerBarView = TetrisBlitzTimerBarView(context)

        @JvmStatic
        fun updateTimerBarView(bar: AndroidNativeGameplayTimerBar, view: TetrisBlitzTimerBarView): Unit? {
            val state = bar.gameState
            // The intro start time is passed only in the intro phase. In every other phase the
            // view gets null, even if the state still holds a time.
            val introStartedAt = if (state.phase == GameState.Phase.intro) state.introStartedAt else null
            // The fill runs only when the round is playing and the caller's fillRuns is also true.
            // timerScale is fixed at 1.0.
            view.update(gameState = state, timerRuns = state.isPlaying && bar.fillRuns, timerScale = 1.0, presentationTimeOverride = null, roundIntroStartedAt = introStartedAt, isFrenzyActive = state.isFrenzyActive, usesRetroMode = bar.usesRetroMode, timerBarFlashState = state.timerBarFlashState, timeShiftPresentations = state.timeShiftPresentations)
            return Unit
        }
    }
}
