/*
 * Draws a board grid: a faint outline for every cell, then one mino for each occupied in-bounds
 * cell. cells is built once when the grid is constructed. It drops blocks outside the board and
 * keys the rest by row × boardWidth + col, so integer division and remainder by boardWidth turn a
 * key back into a position. compose draws all outlines first and the minos after, so minos cover
 * their outlines. cellFillContent draws a mino in its block's colour. cellBorderContent draws it
 * in the tint at 45% opacity.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.ui.Alignment
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ForEach
import skip.ui.Rectangle
import skip.ui.View
import skip.ui.ZStack

/**
 * A past board's minos on its grid, each at its cell (index row * width + column); a ghosted board
 * (behind the front one) shows them in the tint alone.
 */
internal class TimeWarpMatrixGrid(blocks: Array<PlacedBlock>, internal val boardWidth: Int, internal val boardHeight: Int, internal val cellSize: Double, internal val tint: Color, internal val ghosted: Boolean) : View {
    /**
     * associateBy keeps the last block when two share a cell. On a 10-wide board, row 2 col 3
     * becomes key 23, and a block at col 10 is dropped instead of wrapping into the next row.
     */
    internal val cells: Map<Int, PlacedBlock> = blocks.filter { it.row >= 0 && it.row < boardHeight && it.col >= 0 && it.col < boardWidth }.associateBy { it.row * boardWidth + it.col }

    @Suppress("UNCHECKED_CAST")
    override fun body(): View {
        return ZStack(alignment = Alignment.topLeading) { ->
            ComposeBuilder { composectx: ComposeContext -> compose(this, composectx, androidx.compose.runtime.currentComposer, 0) }
        }.frame(width = boardWidth * cellSize, height = boardHeight * cellSize, alignment = Alignment.topLeading)
    }

    companion object {
        /** The grid's empty cells, then the minos of the grid, each at its cell. */
        @JvmStatic
        fun compose(grid: TimeWarpMatrixGrid, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int?): ComposeResult {
            // Every cell gets an outline, occupied or not, with a spacing of 1.0.
            for (row in 0 until grid.boardHeight) {
                for (column in 0 until grid.boardWidth) {
                    (HeldPieceOrGridThunk(grid, grid.cellSize, row, grid.tint, column, 1.0).invoke() as View).Compose(composectx)
                }
            }
            // The flag is 1 for a ghosted grid and 0 otherwise, and it chooses which per-cell
            // content the ForEach uses.
            val cell = TimeWarpMatrixGridSwitchFunction(grid.tint, grid, grid.cellSize, if (grid.ghosted) 1 else 0) as (Int) -> View
            // Sorting the keys gives row-major order, so the content order is stable across
            // recompositions.
            ForEach(grid.cells.keys.sorted(), content = cell).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeGridCell(grid: TimeWarpMatrixGrid, cellSize: Double, row: Int, color: Color, column: Int, spacing: Double): View = ComposeBuilder(HeldPieceViewCallback(grid, cellSize, row, color, column, spacing))

        /** An empty cell: a faint outline in the tint, inset by half the spacing. */
        @JvmStatic
        fun cellContent(grid: TimeWarpMatrixGrid, cellSize: Double, row: Int, color: Color, column: Int, spacing: Double, context: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int?): ComposeResult {
            // The outline is inset by half the spacing on each side. cellSize 15 with spacing 1.0
            // gives a 14 × 14 square at x = col × 15 + 0.5.
            Rectangle().stroke(color.opacity(0.15), lineWidth = 0.5).frame(width = cellSize - spacing, height = cellSize - spacing).offset(x = column * cellSize + spacing / 2.0, y = row * cellSize + spacing / 2.0).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeMatrixCell(color: Color, grid: TimeWarpMatrixGrid, value: Double, index: Int): View = ComposeBuilder(PowerupQueueEntryContent(color, grid, index, value, 0))

        /** The mino at the cell in its own colour. */
        @JvmStatic
        fun cellFillContent(color: Color, grid: TimeWarpMatrixGrid, index: Int, value: Double, context: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int?): ComposeResult {
            val block = grid.cells[index]
            // The key maps back to a cell: 23 on a 10-wide board is column 23 % 10 = 3 and row 23
            // / 10 = 2. A key with no block falls back to the tint as its fill.
            TimeWarpPreviewMino(block?.color ?: color, color, value).offset(x = (index % grid.boardWidth) * value, y = (index / grid.boardWidth) * value).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeMatrixCellAlt(color: Color, grid: TimeWarpMatrixGrid, value: Double, index: Int): View = ComposeBuilder(PowerupQueueEntryContent(color, grid, index, value, 1))

        /** The mino at the cell as a ghost in the tint. */
        @JvmStatic
        fun cellBorderContent(color: Color, grid: TimeWarpMatrixGrid, index: Int, value: Double, context: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int?): ComposeResult {
            // The block's own colour is ignored here. The fill is the tint at 45% opacity, and the
            // outline is the plain tint.
            TimeWarpPreviewMino(color.opacity(0.45), color, value).offset(x = (index % grid.boardWidth) * value, y = (index / grid.boardWidth) * value).Compose(context)
            return ComposeResult.ok
        }
    }
}
