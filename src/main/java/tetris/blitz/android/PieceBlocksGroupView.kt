package tetris.blitz.android

import skip.lib.Array

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

import skip.lib.Tuple2
import skip.ui.Alignment
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ForEach
import skip.ui.Image
import skip.ui.View
import skip.ui.ZStack

/** A piece in its spawn orientation, as the hold and next previews show it; empty without a piece. */
internal class PieceBlocksGroupView(internal val piece: Tetromino?, internal val blockSize: Double) : View {
    override fun body(): View {
        return blocksContent(piece?.shape?.blocks ?: Array<Array<Boolean>>(), this).frame(width = blockSize * 4.0, height = blockSize * 2.0, alignment = Alignment.topLeading)
    }

    companion object {
        /** The piece's grid, row by row. */
        @JvmStatic
        fun blocksContent(blocks: Array<*>, view: PieceBlocksGroupView): View {
            return ZStack(alignment = Alignment.topLeading) { ->
                ComposeBuilder { composectx: ComposeContext -> composeBlocksGroup(blocks, view, composectx, currentComposer, 0) }
            }
        }

        @JvmStatic
        fun composeBlocksGroup(blocks: Array<*>, view: PieceBlocksGroupView, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            ForEach(blocks.indices.toList(), id = { rowContent(it) }) { row ->
                ComposeBuilder(ComposeCaseLambda(blocks, row, view, 6))
            }.Compose(context)
            return ComposeResult.ok
        }

        /** One row of the grid: each of its cells. */
        @JvmStatic
        fun composeGroupBlock(blocks: Array<*>, row: Int, view: PieceBlocksGroupView, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            ForEach((0 until (blocks[row] as Array<*>).count).toList(), id = { columnContent(it) }) { column -> ComposeBuilder(BlocksViewContent(blocks, row, column, view, 1)) }.Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun rowContent(row: Int?): Any? = row

        @JvmStatic
        fun columnContent(column: Int?): Any? = column

        /** The mino of a filled cell (its powerup's where it has one); nothing for an empty one. */
        @JvmStatic
        fun groupContent(blocks: Array<*>, row: Int, column: Int, view: PieceBlocksGroupView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val piece = view.piece ?: return ComposeResult.ok
            if ((blocks[row] as Array<*>)[column] != true) return ComposeResult.ok
            val powerup = piece.powerup(at = row, col = column, rotation = 0)
            mino(powerup?.assetName ?: piece.shape.originalBlitzMinoAssetName, view.blockSize, row.toDouble(), column.toDouble()).Compose(context)
            return ComposeResult.ok
        }

        /** One mino's texture, a cell wide, at a (possibly fractional) cell of a top-leading frame. */
        internal fun mino(assetName: String, blockSize: Double, row: Double, col: Double): View = Image(assetName).resizable().frame(width = blockSize, height = blockSize).offset(x = col * blockSize, y = row * blockSize)
    }
}
