package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.lib.Array
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.GeometryProxy
import skip.ui.GeometryReader
import skip.ui.HStack
import skip.ui.Image
import skip.ui.Rectangle
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/**
 * The hold slots; tapping a slot holds the current piece there. Each slot draws its piece as a grid of
 * the piece's cells, row by row; a slot that can't take the piece this turn shows it dimmed.
 */
internal class HeldPieceView(internal val infos: Array<GameState.HeldPieceInfo>, internal val blockSize: Double, internal val onTapSlot: (Int) -> Unit) : View {
    override fun body(): View {
        return GeometryReader { proxy -> composeWithGeometry(this, proxy) }
    }

    companion object {
        @JvmStatic
        fun composeWithGeometry(view: HeldPieceView, proxy: GeometryProxy): View {
            return ComposeBuilder { composectx: ComposeContext -> composeHeldPiece(view, proxy, composectx, currentComposer, 0) }
        }

        /** The slots top to bottom, each its label over its piece; cells no wider than a quarter of the space given. */
        @JvmStatic
        fun composeHeldPiece(view: HeldPieceView, proxy: GeometryProxy, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val blockSize = if (proxy.size.width > 0.0) kotlin.math.min(view.blockSize, proxy.size.width / 4.0) else view.blockSize
            VStack(spacing = 6.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ForEach(view.infos, id = { heldPieceSlotView(it.slot) }) { info ->
                        val cells = pieceCells(info.piece)
                        val rows = cells.count
                        val columns = cells.firstOrNull()?.count ?: 0
                        VStack(spacing = 2.0) { ->
                            ComposeBuilder { composectx: ComposeContext ->
                                Text(heldPieceIndexLabel(info.slot)).font(Font.caption).foregroundColor(if (info.isAvailable) Color.white else Color.gray).Compose(composectx)
                                VStack(spacing = 0.0) { ->
                                    ComposeBuilder { composectx: ComposeContext ->
                                        for (row in 0 until rows) {
                                            HStack(spacing = 0.0) { -> ComposeBuilder(HeldPieceViewLambda2(cells, columns, view, rows, info.slot, blockSize, 0.0, row)) }.Compose(composectx)
                                        }
                                        ComposeResult.ok
                                    }
                                }.frame(width = blockSize * 4.0, height = blockSize * 2.0).Compose(composectx)
                                ComposeResult.ok
                            }
                        }
                        .onTapGesture { view.onTapSlot(info.slot) }
                        .accessibilityIdentifier(heldPieceSlotView(info.slot))
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(context)
            return ComposeResult.ok
        }

        /** A slot's label: HOLD, then HOLD 2 for the extra hold. */
        @JvmStatic
        fun heldPieceIndexLabel(slot: Int?): String = if ((slot ?: 0) == 0) "HOLD" else "HOLD ${(slot ?: 0) + 1}"

        /** A slot's key and identifier. */
        @JvmStatic
        fun heldPieceSlotView(slot: Int?): String = "holdSlot${slot ?: 0}"

        /** An empty cell of a slot's grid. */
        @JvmStatic
        fun composePieceCell(row: Int, column: Int, cells: Array<*>, view: HeldPieceView, cellSize: Double, spacing: Double): View {
            return ComposeBuilder { composectx: ComposeContext -> pieceCellContent(row, column, cells, view, cellSize, spacing, composectx, currentComposer, 0) }
        }

        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun pieceCellContent(row: Int, column: Int, cells: Array<*>, view: HeldPieceView, cellSize: Double, spacing: Double, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            Rectangle().fill(Color.clear).frame(width = cellSize, height = cellSize).padding(spacing / 2.0).Compose(context)
            return ComposeResult.ok
        }

        /** A piece's cells in its spawn orientation: each filled cell's mino (or its powerup's) asset, null where empty. */
        internal fun pieceCells(piece: Tetromino?): Array<Array<String?>> {
            piece ?: return Array()
            return Array(piece.shape.blocks.withIndex().map { (row, values) ->
                Array(values.withIndex().map { (col, filled) -> if (filled) piece.powerup(at = row, col = col, rotation = 0)?.assetName ?: piece.shape.originalBlitzMinoAssetName else null })
            })
        }

        /** One row of a slot's piece: a cell for each column. */
        @JvmStatic
        fun pieceCellsContent(cells: Array<*>, columns: Int, rows: Int, view: HeldPieceView, slot: Int, row: Int, cellSize: Double, spacing: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ForEach(0 until columns, id = { it }) { column -> HeldPieceViewLambda(row, cells, view, columns, cellSize, spacing, slot).invoke(column) as View }.Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun heldPieceCell(cells: Array<*>, row: Int, view: HeldPieceView, columns: Int, slot: Int, cellSize: Double, spacing: Double, column: Int): View {
            return ComposeBuilder(HeldPieceViewComposeFunction(row, cells, view, column, cellSize, spacing, slot))
        }

        /** The cell at row and column: its mino, dimmed while the slot is unavailable, or a clear square. */
        @JvmStatic
        fun composeHeldPiece(row: Int, cells: Array<*>, column: Int, view: HeldPieceView, slot: Int, cellSize: Double, spacing: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val asset = (cells[row] as Array<*>)[column] as String?
            if (asset == null) {
                composePieceCell(row, column, cells, view, cellSize, spacing).Compose(context)
                return ComposeResult.ok
            }
            val available = view.infos.firstOrNull { it.slot == slot }?.isAvailable ?: true
            Image(asset).resizable().frame(width = cellSize, height = cellSize).padding(spacing / 2.0).opacity(if (available) 1.0 else 0.5).Compose(context)
            return ComposeResult.ok
        }
    }
}
