package tetris.blitz.android

import skip.ui.Alignment
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View
import skip.ui.ZStack

/** The falling piece of classic play, drawn at its cells over the matrix. */
internal class CurrentPieceView(internal val gameState: GameState, internal val blockSize: Double) : View {
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            val piece = gameState.currentPiece
            if (piece != null) {
                ZStack(alignment = Alignment.topLeading) { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        for (cell in gameState.currentPieceCells) {
                            PieceBlocksGroupView.mino(piece.shape.originalBlitzMinoAssetName, blockSize, cell.row.toDouble(), cell.col.toDouble()).Compose(composectx)
                        }
                        ComposeResult.ok
                    }
                }.accessibilityIdentifier("currentPiece").allowsHitTesting(false).Compose(composectx)
            }
            ComposeResult.ok
        }
    }
}
