/*
 * Draws the round's intro over the matrix in a ZStack sized to the board in points that ignores
 * touches. One layer is a white numeral for introCount. The other is an AndroidView hosting
 * TetrisBlitzStartSequenceOverlayView. On each update, that view gets the intro phase, the clock
 * text from AndroidGameplayTimerText.clockText, and the board's centre and size in points.
 */
package tetris.blitz.android

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.viewinterop.AndroidView
import skip.foundation.Date
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.Text
import skip.ui.View
import skip.ui.ZStack

/** The round's opening over the matrix: the time drops in, the bar fills, then 3, 2, 1. */
internal class AndroidNativeStartSequenceOverlay(internal val gameState: GameState, internal val blockSize: Double) : View {
    override fun body(): View {
        return ZStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(StartSequenceOverlayComposeDispatch(this, 1)).Compose(composectx)
                ComposeBuilder(StartSequenceOverlayComposeDispatch(this, 0)).Compose(composectx)
                ComposeResult.ok
            }
        }
        .frame(width = gameState.boardWidth * blockSize, height = gameState.boardHeight * blockSize)
        .allowsHitTesting(false)
    }

    companion object {
        @JvmStatic
        fun countdownContent(overlay: AndroidNativeStartSequenceOverlay, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val count = overlay.gameState.introCount
            // A count of zero or less draws no numeral, so the text disappears once the count runs
            // out.
            if (count > 0) {
                // The numeral is three blocks tall.
                Text("$count").font(Font.system(size = overlay.blockSize * 3.0)).foregroundColor(Color.white).accessibilityIdentifier("startCountdown").Compose(context)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun overlayContent(overlay: AndroidNativeStartSequenceOverlay, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            AndroidView(factory = { createView(it) }, update = { updateStartSequenceView(overlay, it) })
            return ComposeResult.ok
        }

        @JvmStatic
        fun createView(context: Context): TetrisBlitzStartSequenceOverlayView = TetrisBlitzStartSequenceOverlayView(context)

        @JvmStatic
        fun updateStartSequenceView(overlay: AndroidNativeStartSequenceOverlay, view: TetrisBlitzStartSequenceOverlayView): Unit? {
            val state = overlay.gameState
            val size = overlay.blockSize
            // now is taken once per update. It is the fallback phase start when introStartedAt is
            // null, and it is always countdownStartedAt, so the countdown start moves to the
            // current moment on every update.
            val now = Date()
            // The asset name is "OriginalCountdown" plus the count (3 gives "OriginalCountdown3")
            // and is empty at zero or below. Midpoints are half the board's size in points, so
            // boardWidth 10 at blockSize 20 gives boardMidX 100. timerLandingYOffset is minus half
            // the board height.
            view.update(phaseName = state.introPhaseName, timerText = AndroidGameplayTimerText.clockText(state.clockSeconds), countdownAssetName = if (state.introCount > 0) "OriginalCountdown${state.introCount}" else "", phaseStartedAt = state.introStartedAt ?: now, countdownStartedAt = now, boardMidX = state.boardWidth * size / 2.0, boardMidY = state.boardHeight * size / 2.0, boardWidth = state.boardWidth * size, boardHeight = state.boardHeight * size, timerLandingYOffset = -state.boardHeight * size / 2.0)
            return Unit
        }
    }
}
