/*
 * Shows the round clock by stacking two composed layers in a ZStack. One is an
 * OutlinedGameplayTimerText with a clear fill that carries the clock string and the
 * "timeRemaining" accessibility identifier. The other is an AndroidView hosting a
 * TetrisBlitzTimerTextView that draws the visible digits. The companion functions take the view
 * instance as an argument, so they read gameState afresh on each composition or update. clockText
 * is also used by the start sequence overlay.
 */
package tetris.blitz.android

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.viewinterop.AndroidView
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.Text
import skip.ui.View
import skip.ui.ZStack

/** The round clock as m:ss, drawn natively by TetrisBlitzTimerTextView over its text shadow. */
internal class AndroidGameplayTimerText(internal val gameState: GameState, internal val fontSize: Double, internal val usesRetroMode: Boolean, internal val alignsLeading: Boolean = true) : View {
    override fun body(): View {
        // ZStack draws children in composition order, with later ones on top, so swapping the two
        // lines below changes which layer is above.
        return ZStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(AndroidGameplayTimerTextComposeFunction(this, 1)).Compose(composectx)
                ComposeBuilder(AndroidGameplayTimerTextComposeFunction(this, 0)).Compose(composectx)
                ComposeResult.ok
            }
        }
    }

    companion object {
        /** 125 seconds shows as "2:05". */
        internal fun clockText(seconds: Int): String {
            // Negative input clamps to zero; without it, -3 would format as "0:-3", because
            // Kotlin's / and % keep the sign.
            val safe = kotlin.math.max(0, seconds)
            // Minutes are neither capped nor padded: 600 gives "10:00" and 59 gives "0:59".
            return "${safe / 60}:${(safe % 60).toString().padStart(2, '0')}"
        }

        @JvmStatic
        fun composeTimerLabel(text: AndroidGameplayTimerText, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            AndroidView(factory = { createView(it) }, update = { updateTimerTextView(text, it) })
            return ComposeResult.ok
        }

        /** The clock as text under the native label; it is also what reads the time aloud. */
        @JvmStatic
        fun composeTimerShadow(text: AndroidGameplayTimerText, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            OutlinedGameplayTimerText(text = clockText(text.gameState.clockSeconds), fontSize = text.fontSize, fillColor = Color.clear).accessibilityIdentifier("timeRemaining").Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun createView(context: Context): TetrisBlitzTimerTextView = TetrisBlitzTimerTextView(context)

        @JvmStatic
        fun updateTimerTextView(text: AndroidGameplayTimerText, view: TetrisBlitzTimerTextView): Unit? {
            val state = text.gameState
            // timerRuns follows isPlaying, so outside play the native view is told the clock is
            // not running.
            view.update(gameState = state, timerRuns = state.isPlaying, presentationTimeOverride = null, timeShiftPresentations = state.timeShiftPresentations, fontSize = text.fontSize, alignsLeading = text.alignsLeading, usesRetroMode = text.usesRetroMode)
            return Unit
        }
    }
}
