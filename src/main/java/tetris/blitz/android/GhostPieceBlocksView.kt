package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.Date
import skip.lib.Array
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Rectangle
import skip.ui.View
import skip.ui.ZStack

/** The cells a piece would occupy, drawn as a see-through outline over the matrix. */
internal class GhostPieceBlocksView(internal val cells: Array<GameState.PlacementCell>, internal val assetName: String, internal val blockSize: Double) : View {

    /** The landing ghost of the current piece in classic play. */
    constructor(gameState: GameState, blockSize: Double) : this(landingCells(gameState), gameState.currentPiece?.shape?.originalBlitzMinoAssetName ?: "", blockSize)

    override fun body(): View {
        return ZStack(alignment = skip.ui.Alignment.topLeading) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(GhostPieceThunk(this, 0)).Compose(composectx)
                ComposeBuilder(GhostPieceThunk(this, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }
    }

    companion object {
        private fun landingCells(state: GameState): Array<GameState.PlacementCell> {
            val piece = state.currentPiece ?: return Array()
            return state.cells(piece.shape, piece.rotation, piece.position.element0, state.ghostLandingY ?: piece.position.element1)
        }

        @JvmStatic
        fun composeGhostOutline(view: GhostPieceBlocksView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val size = view.blockSize
            for (cell in view.cells) {
                Rectangle().stroke(Color.white.opacity(0.7), lineWidth = 1.5).frame(width = size, height = size).offset(x = cell.col * size, y = cell.row * size).Compose(context)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeGhostBlocks(view: GhostPieceBlocksView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val now = Date()
            for (index in view.cells.indices) {
                (TaggedCallback1(view.cells, view, now, 3).invoke(index) as View).Compose(context)
            }
            return ComposeResult.ok
        }

        /** The ghost mino at an index, as the ghost's loop composes it. */
        @JvmStatic
        fun ghostBlockContent(cells: Array<*>, view: GhostPieceBlocksView, date: Date, index: Int?): View = ComposeBuilder(GhostPieceBlocksFunction2(cells, view, date, index ?: 0))

        @JvmStatic
        fun ghostBlocksContent(cells: Array<*>, index: Int, view: GhostPieceBlocksView, date: Date, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val cell = cells[index] as GameState.PlacementCell
            val size = view.blockSize
            PieceBlocksGroupView.mino(view.assetName, size, cell.row.toDouble(), cell.col.toDouble()).opacity(0.35).Compose(context)
            return ComposeResult.ok
        }
    }
}
