/*
 * Layers a native TetrisBlitzScorePopupOverlayView with clear Text labels, one per score popup, in
 * a top-leading ZStack that takes no touches. Each label's offset is the popup's position scaled
 * by blockSize. The native view receives the popups, multiplier and time-shift presentations, and
 * target points, all measured from the overlay's origin.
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

/** Score popups over the matrix: drawn natively, and listed as texts for reading. */
internal class AndroidNativeScorePopupOverlay(internal val gameState: GameState, internal val blockSize: Double) : View {
    override fun body(): View {
        return ZStack(alignment = skip.ui.Alignment.topLeading) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(ScorePopupOverlayContent(this, 0)).Compose(composectx)
                ComposeBuilder(ScorePopupOverlayContent(this, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }.allowsHitTesting(false)
    }

    companion object {
        @JvmStatic
        fun composeOverlay(overlay: AndroidNativeScorePopupOverlay, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            AndroidView(factory = { createView(it) }, update = { updateScorePopupView(overlay, it) })
            return ComposeResult.ok
        }

        @JvmStatic
        fun composePopupStack(overlay: AndroidNativeScorePopupOverlay, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val size = overlay.blockSize
            for (popup in overlay.gameState.scorePopups) {
                // A labelled popup reads "label +amount" and an unlabelled one just "+amount";
                // label "Double" with amount 200 gives "Double +200".
                val text = (popup.label?.let { "$it " } ?: "") + "+" + popup.amount
                // Position is in board cells, with element0 as x and element1 as y. At 20 points
                // per block, cell (3, 5) lands at (60, 100).
                Text(text).font(Font.system(size = size * 0.7)).foregroundColor(Color.clear).offset(x = popup.position.element0 * size, y = popup.position.element1 * size).Compose(context)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun createView(context: Context): TetrisBlitzScorePopupOverlayView = TetrisBlitzScorePopupOverlayView(context)

        @JvmStatic
        fun updateScorePopupView(overlay: AndroidNativeScorePopupOverlay, view: TetrisBlitzScorePopupOverlayView): Unit? {
            val state = overlay.gameState
            val size = overlay.blockSize
            // The score target sits two blocks above the top-left corner. The multiplier target
            // sits two blocks above the right edge and is three blocks wide and one block high.
            // With boardWidth 10 and blockSize 20, it is at (200, -40).
            view.update(scorePopups = state.scorePopups, multiplierPresentations = state.multiplierPresentations, timeShiftPresentations = state.timeShiftPresentations, boardOriginX = 0.0, boardOriginY = 0.0, targetX = 0.0, targetY = -size * 2.0, multiplierTargetX = state.boardWidth * size, multiplierTargetY = -size * 2.0, multiplierTargetWidth = size * 3.0, multiplierTargetHeight = size, blockSize = size, boardWidth = state.boardWidth, boardHeight = state.boardHeight, usesRetroMode = state.usesRetroModeForPresentation)
            return Unit
        }
    }
}
