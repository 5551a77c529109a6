package tetris.blitz.android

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
                val piece = piece
                if (piece != null) {
                    for ((row, values) in piece.shape.blocks.withIndex()) {
                        for ((col, filled) in values.withIndex()) {
                            if (!filled) continue
                            val powerup = piece.powerup(at = row, col = col, rotation = 0)
                            mino(powerup?.assetName ?: piece.shape.originalBlitzMinoAssetName, blockSize, row.toDouble(), col.toDouble()).Compose(composectx)
                        }
                    }
                }
                ComposeResult.ok
            }
        }.frame(width = blockSize * 4.0, height = blockSize * 2.0, alignment = Alignment.topLeading)
    }

    companion object {
        /** One mino's texture, a cell wide, at a (possibly fractional) cell of a top-leading frame. */
        internal fun mino(assetName: String, blockSize: Double, row: Double, col: Double): View = Image(assetName).resizable().frame(width = blockSize, height = blockSize).offset(x = col * blockSize, y = row * blockSize)
    }
}
