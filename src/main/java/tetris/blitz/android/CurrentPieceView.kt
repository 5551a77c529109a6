/*
 * Draws the game state's current piece through CurrentPieceBlocksView at the given block size,
 * tagged "currentPiece" for accessibility lookups.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View

/** The falling piece of classic play, drawn at its cells over the matrix. */
internal class CurrentPieceView(internal val gameState: GameState, internal val blockSize: Double) : View {
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext -> composePiece(this, composectx, currentComposer, 0) }
    }

    companion object {
        @JvmStatic
        fun composePiece(view: CurrentPieceView, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val piece = view.gameState.currentPiece
            // With no current piece nothing is composed, and the result is still ok, so the slot
            // simply stays empty between pieces.
            if (piece != null) {
                CurrentPieceBlocksView(piece = piece, blockSize = view.blockSize).accessibilityIdentifier("currentPiece").Compose(context)
            }
            return ComposeResult.ok
        }
    }
}
