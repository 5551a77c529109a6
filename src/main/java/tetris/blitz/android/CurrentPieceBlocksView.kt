/*
 * Draws the falling piece as one mino per true cell of its shape grid. The body hands the piece's
 * blocks to a ZStack; a ForEach over the row indices composes, for each row, a ForEach over that
 * row's columns, and each cell composes either a mino or an empty view. A cell's place is the
 * piece's position plus its row and column in the grid, and the stack ignores touches.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.Array
import skip.ui.Alignment
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ForEach
import skip.ui.View
import skip.ui.ZStack

/** The falling piece's blocks: its turned shape, row by row, each filled cell a mino at its place on the board. */
internal class CurrentPieceBlocksView(internal val piece: Tetromino, internal val blockSize: Double) : View {
    override fun body(): View {
        // allowsHitTesting(false) lets touches reach whatever lies under the piece.
        return ZStack(alignment = Alignment.topLeading, content = IndexedThunk(2, piece.blocks, this) as () -> View).allowsHitTesting(false)
    }

    companion object {
        @JvmStatic
        fun blockKey(index: Int): Int = index

        /** A row's key among the shape's rows. */
        @JvmStatic
        fun blockContent(row: Int?): Any? = row

        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun composeBlocks(view: CurrentPieceBlocksView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            view.Compose(context)
            return ComposeResult.ok
        }

        /** The shape's rows. */
        @JvmStatic
        fun blocksContent(blocks: Array<*>, view: CurrentPieceBlocksView): View {
            // One entry per row, 0 until the row count; an empty grid draws nothing.
            return ForEach(0 until blocks.count, id = BlitzStaticDispatchFunction(17) as (Int) -> Any?) { row -> ComposeBuilder(ComposeCaseLambda(blocks, row, view, 2)) }
        }

        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun blocksContent(blocks: Array<*>, view: CurrentPieceBlocksView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            blocksContent(blocks, view).Compose(context)
            return ComposeResult.ok
        }

        /** One row's cells. */
        @JvmStatic
        fun currentBlockContent(blocks: Array<*>, view: CurrentPieceBlocksView, row: Int?): View {
            // A null row index falls back to row 0.
            val index = row ?: 0
            // Bounded by this row's own length, so rows of different lengths each draw only their
            // own cells.
            return ForEach(0 until (blocks[index] as Array<*>).count, id = BlitzStaticDispatchFunction(18) as (Int) -> Any?) { column -> ComposeBuilder(BlocksViewContent(blocks, index, column, view, 0)) }
        }

        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun composePieceBlock(blocks: Array<*>, index: Int, view: CurrentPieceBlocksView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            currentBlockContent(blocks, view, index).Compose(context)
            return ComposeResult.ok
        }

        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun blocksContent(blocks: Array<*>, row: Int, column: Int, view: CurrentPieceBlocksView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            cell(blocks, row, column, view).Compose(context)
            return ComposeResult.ok
        }

        /** The mino of a filled cell, at the piece's position plus its place in the shape; nothing for an empty one. */
        private fun cell(blocks: Array<*>, row: Int, column: Int, view: CurrentPieceBlocksView): View {
            // Only a cell holding exactly true draws; false, null or any other value gives an
            // EmptyView.
            if ((blocks[row] as Array<*>)[column] != true) return skip.ui.EmptyView()
            val piece = view.piece
            // Grid rows add to position.element1 and grid columns to position.element0: a cell at
            // row 1, column 2 of a piece with element0 3 and element1 5 is passed as 6.0, then
            // 5.0.
            return PieceBlocksGroupView.mino(piece.shape.originalBlitzMinoAssetName, view.blockSize, (piece.position.element1 + row).toDouble(), (piece.position.element0 + column).toDouble())
        }
    }
}
