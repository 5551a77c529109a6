/*
 * Draws a piece's cells as a ghost over the matrix, each cell placed by offsetting it from the
 * top-leading corner by its column and row times blockSize. The secondary constructor takes the
 * cells from the current piece's landing spot. The outline strokes every cell. The minos are drawn
 * faint. The pulse layer walks the rows and columns of the cells' bounding box and fills only the
 * slots that hold a ghost cell.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.Date
import skip.lib.Array
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ForEach
import skip.ui.Rectangle
import skip.ui.View
import skip.ui.ZStack

/** The cells a piece would occupy, drawn as a see-through outline over the matrix. */
internal class GhostPieceBlocksView(internal val cells: Array<GameState.PlacementCell>, internal val assetName: String, internal val blockSize: Double) : View {

    /** The landing ghost of the current piece in classic play. */
    constructor(gameState: GameState, blockSize: Double) : this(landingCells(gameState), gameState.currentPiece?.shape?.originalBlitzMinoAssetName ?: "", blockSize)

    override fun body(): View {
        // Top-leading alignment makes every layer's offsets count from the same corner, so the
        // layers' cells line up.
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
            // With no current piece the cell list is empty, so the outline loop draws nothing and
            // the pulse layer returns early.
            val piece = state.currentPiece ?: return Array()
            // The column comes from the piece's position. The row is ghostLandingY when set, else
            // the piece's own row: a piece at (4, 2) with ghostLandingY 18 gives cells placed at
            // column 4, row 18.
            return state.cells(piece.shape, piece.rotation, piece.position.element0, state.ghostLandingY ?: piece.position.element1)
        }

        @JvmStatic
        fun composeGhostOutline(view: GhostPieceBlocksView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val size = view.blockSize
            for (cell in view.cells) {
                // A cell at column 3, row 5 with blockSize 20 is stroked at offset (60, 100).
                Rectangle().stroke(Color.white.opacity(0.7), lineWidth = 1.5).frame(width = size, height = size).offset(x = cell.col * size, y = cell.row * size).Compose(context)
            }
            return ComposeResult.ok
        }

        /** The ghost's minos as they stand now (the round's clock composes the board again as it runs). */
        @JvmStatic
        fun composeGhostBlocks(view: GhostPieceBlocksView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (IndexedThunk(26, view, Date()).invoke() as View).Compose(context)
            // The date is read each time this composes, so the pulse phase follows the moment of
            // composition.
            return ComposeResult.ok
        }

        /** One frame: the minos, then the pulse over the ghost's cells. */
        @JvmStatic
        fun frameContent(view: GhostPieceBlocksView, date: Date): View {
            return ZStack(alignment = skip.ui.Alignment.topLeading) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(GhostPieceContent(view, date, 0)).Compose(composectx)
                    ComposeBuilder(GhostPieceContent(view, date, 1)).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        @JvmStatic
        fun composeFirstContent(view: GhostPieceBlocksView, date: Date, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            for (index in view.cells.indices) {
                (TaggedCallback1(view.cells, view, date, 3).invoke(index) as View).Compose(context)
            }
            return ComposeResult.ok
        }

        /** The rows and columns that the ghost spans, each cell of it pulsing. */
        @JvmStatic
        fun composeSecondContent(view: GhostPieceBlocksView, date: Date, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val cells = view.cells
            // Returning here on an empty list keeps the later minOf and maxOf calls from throwing
            // on no elements.
            val rows = (cells.minOfOrNull { it.row } ?: return ComposeResult.ok)..cells.maxOf { it.row }
            val columns = cells.minOf { it.col }..cells.maxOf { it.col }
            // Cells spanning rows 17–18 and columns 3–5 give six row-column slots. ghostBlocksBody
            // draws only the slots that hold a cell, so an L piece's four cells fill four of the
            // six.
            ForEach(rows.toList(), id = { ghostRowKey(it) }) { row ->
                ForEach(columns.toList(), id = { ghostColumnKey(it) }) { column -> ComposeBuilder(GhostPieceBlocksFunction(cells, row, view, date, column)) }
            }.Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun ghostRowKey(row: Int?): Any? = row

        @JvmStatic
        fun ghostColumnKey(column: Int?): Any? = column

        /** A cell of the ghost glows, brighter and dimmer over each second; a cell outside it shows nothing. */
        @JvmStatic
        fun ghostBlocksBody(blocks: Array<*>, row: Int, column: Int, view: GhostPieceBlocksView, date: Date, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // Each slot scans the whole cell list for a matching row and column.
            if (blocks.none { (it as GameState.PlacementCell).row == row && it.col == column }) return ComposeResult.ok
            val size = view.blockSize
            // The pulse runs from 0 to 1 and back once per second, so the fill opacity swings
            // between 0.08 and 0.20.
            val pulse = 0.5 + 0.5 * kotlin.math.sin(date.timeIntervalSinceReferenceDate * 2.0 * kotlin.math.PI)
            Rectangle().fill(Color.white.opacity(0.08 + 0.12 * pulse)).frame(width = size, height = size).offset(x = column * size, y = row * size).Compose(context)
            return ComposeResult.ok
        }

        /** The ghost mino at an index, as the ghost's loop composes it. */
        @JvmStatic
        fun ghostBlockContent(cells: Array<*>, view: GhostPieceBlocksView, date: Date, index: Int?): View = ComposeBuilder(GhostPieceBlocksFunction2(cells, view, date, index ?: 0))

        @JvmStatic
        fun ghostBlocksContent(cells: Array<*>, index: Int, view: GhostPieceBlocksView, date: Date, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The index must be within cells, and each element must be a PlacementCell, or the
            // cast fails.
            val cell = cells[index] as GameState.PlacementCell
            val size = view.blockSize
            // The mino is drawn at 35% opacity at its cell's row and column.
            PieceBlocksGroupView.mino(view.assetName, size, cell.row.toDouble(), cell.col.toDouble()).opacity(0.35).Compose(context)
            return ComposeResult.ok
        }
    }
}
