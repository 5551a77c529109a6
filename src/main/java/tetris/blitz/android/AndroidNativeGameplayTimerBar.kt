package tetris.blitz.android

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.viewinterop.AndroidView
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Rectangle
import skip.ui.View
import skip.ui.ZStack

/** The round's timer bar, drawn by a native TetrisBlitzTimerBarView over a dark track. */
internal class AndroidNativeGameplayTimerBar(internal val gameState: GameState, internal val usesRetroMode: Boolean) : View {
    override fun body(): View {
        return ZStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(TimerBarComposeThunk(this, 0)).Compose(composectx)
                ComposeBuilder(TimerBarComposeThunk(this, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }
    }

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
            val introStartedAt = if (state.phase == GameState.Phase.intro) state.introStartedAt else null
            view.update(gameState = state, timerRuns = state.isPlaying, timerScale = 1.0, presentationTimeOverride = null, roundIntroStartedAt = introStartedAt, isFrenzyActive = state.isFrenzyActive, usesRetroMode = bar.usesRetroMode, timerBarFlashState = state.timerBarFlashState, timeShiftPresentations = state.timeShiftPresentations)
            return Unit
        }
    }
}
