/*
 * Stacks an AndroidView hosting TetrisBlitzPowerupQueueOverlayView with a column of clear Text
 * labels, one per queued powerup, in a top-leading ZStack that takes no touches. The labels are
 * invisible but carry "powerupQueue.<index>" accessibility identifiers. On each update, the native
 * view gets the queue plus geometry derived from blockSize and the board's size in cells.
 */
package tetris.blitz.android

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.viewinterop.AndroidView
import skip.lib.arrayOf
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.Text
import skip.ui.View
import skip.ui.ZStack

/** The powerup queue beside the matrix: drawn natively, and listed as texts for reading. */
internal class AndroidNativePowerupQueueOverlay(internal val gameState: GameState, internal val blockSize: Double) : View {
    override fun body(): View {
        return ZStack(alignment = skip.ui.Alignment.topLeading) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(PowerupQueueOverlayFunction(this, 1)).Compose(composectx)
                ComposeBuilder(PowerupQueueOverlayFunction(this, 0)).Compose(composectx)
                ComposeResult.ok
            }
        }.allowsHitTesting(false)
    }

    companion object {
        @JvmStatic
        fun overlayContent(overlay: AndroidNativePowerupQueueOverlay, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            AndroidView(factory = { createView(it) }, update = { updateQueueOverlayView(overlay, it) })
            return ComposeResult.ok
        }

        /** The queued powerups in activation order, right of the matrix. */
        @JvmStatic
        fun queueContent(overlay: AndroidNativePowerupQueueOverlay, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val size = overlay.blockSize
            for ((index, entry) in overlay.gameState.powerupQueue.withIndex()) {
                // Each label sits half a block right of the board's edge and 1.25 blocks below the
                // previous one, at half a block in font size. With boardWidth 10 and blockSize 20,
                // entry 2 lands at x = 210, y = 50.
                Text(entry.type.displayName).font(Font.system(size = size * 0.5)).foregroundColor(Color.clear).offset(x = (overlay.gameState.boardWidth + 0.5) * size, y = index * size * 1.25).accessibilityIdentifier("powerupQueue.$index").Compose(context)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun createView(context: Context): TetrisBlitzPowerupQueueOverlayView = TetrisBlitzPowerupQueueOverlayView(context)

        @JvmStatic
        fun updateQueueOverlayView(overlay: AndroidNativePowerupQueueOverlay, view: TetrisBlitzPowerupQueueOverlayView): Unit? {
            val state = overlay.gameState
            val size = overlay.blockSize
            // Geometry is measured from the overlay's own origin (board origin 0,0). queueMidX is
            // one block past the board width, so boardWidth 10 at blockSize 20 gives 220. The
            // queue may use the full board height. arrivals is always empty here. With no
            // activating entry, activatingID is an empty string.
            view.update(powerupQueue = state.powerupQueue, arrivals = arrayOf(), activatingID = state.activePowerupEntry?.id?.uuidString ?: "", activatingStartedAt = null, boardOriginX = 0.0, boardOriginY = 0.0, queueMidX = (state.boardWidth + 1) * size, queueMinY = 0.0, iconSize = size, blockSize = size, iconSpacing = size * 0.25, queueAvailableHeight = state.boardHeight * size, usesRetroMode = state.usesRetroModeForPresentation, isPaused = state.isPaused, isGameOver = state.isGameOver)
            return Unit
        }
    }
}
