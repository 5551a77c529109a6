package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Dictionary
import skip.ui.Alignment
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View
import skip.ui.ZStack

/** A quick placement in flight: the piece at the point of its route that the clock has reached. */
internal class PlacementGlideView(internal val animation: PiecePlacementAnimation, internal val visualPowerupLevels: Dictionary<PowerupType, Int>, internal val usesRetroMode: Boolean, internal val blockSize: Double) : View {
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            val state = animation.gridState(elapsed = Date().timeIntervalSince(animation.startedAt))
            val piece = animation.piece
            val cells = GameState.rotatedShapeCells(piece.shape, state.element2)
            ZStack(alignment = Alignment.topLeading) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    for (cell in cells) {
                        PieceBlocksGroupView.mino(piece.shape.originalBlitzMinoAssetName, blockSize, state.element1 + cell.first, state.element0 + cell.second).Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }.allowsHitTesting(false).Compose(composectx)
            ComposeResult.ok
        }
    }
}
