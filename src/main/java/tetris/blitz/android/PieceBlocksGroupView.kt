package tetris.blitz.android

import skip.lib.Array

import androidx.compose.runtime.Composer

import skip.lib.Tuple2
import skip.ui.Alignment
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Image
import skip.ui.View
import skip.ui.ZStack

/** A piece in its spawn orientation, as the hold and next previews show it; empty without a piece. */
internal class PieceBlocksGroupView(internal val piece: Tetromino?, internal val blockSize: Double) : View {
    override fun body(): View {
        return ZStack(alignment = Alignment.topLeading) { ->
            ComposeBuilder { composectx: ComposeContext ->
                val blocks = piece?.shape?.blocks ?: Array()
                for ((row, values) in blocks.withIndex()) {
                    for (col in 0 until values.count) ComposeBuilder(BlocksViewContent(blocks, row, col, this, 1)).Compose(composectx)
                }
                ComposeResult.ok
            }
        }.frame(width = blockSize * 4.0, height = blockSize * 2.0, alignment = Alignment.topLeading)
    }

    companion object {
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
