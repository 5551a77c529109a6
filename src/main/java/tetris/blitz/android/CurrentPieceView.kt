package tetris.blitz.android

import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View

/** The falling piece of classic play, drawn at its cells over the matrix. */
internal class CurrentPieceView(internal val gameState: GameState, internal val blockSize: Double) : View {
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            val piece = gameState.currentPiece
            if (piece != null) {
                CurrentPieceBlocksView(piece = piece, blockSize = blockSize).accessibilityIdentifier("currentPiece").Compose(composectx)
            }
            ComposeResult.ok
        }
    }
}
