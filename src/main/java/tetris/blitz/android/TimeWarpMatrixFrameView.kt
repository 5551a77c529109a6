/*
 * Draws one past board of the rewind as a box of boardWidth × cellSize by boardHeight × cellSize,
 * anchored top-left so that every child's offset counts from the board's corner.
 * composeFrameContent lays down a 70% black backdrop, then the mino grid, then a 1-point cyan
 * outline on each in-bounds block. composeFrameOverlay strokes a 2-point cyan border around the
 * whole board. Both outlines are fully opaque on the front board and at half opacity on boards
 * behind it.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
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

/** One past board of Time Warp's rewind: its minos in their grid, each framed in the tint; the front board in full colour. */
internal class TimeWarpMatrixFrameView(internal val blocks: Array<PlacedBlock>, internal val boardWidth: Int, internal val boardHeight: Int, internal val cellSize: Double, internal val isFront: Boolean) : View {

    override fun body(): View {
        // The frame is the board's full size: a 10 × 20 board at cellSize 15 gives 150 × 300
        // points. topLeading alignment keeps children at the origin, so their offsets land on the
        // right cells.
        return ZStack(alignment = Alignment.topLeading) { matrixFrameContent(this) }.frame(width = boardWidth * cellSize, height = boardHeight * cellSize, alignment = Alignment.topLeading)
    }

    companion object {
        /** The board, then its frame over it. */
        @JvmStatic
        fun matrixFrameContent(view: TimeWarpMatrixFrameView): View = ComposeBuilder { composectx: ComposeContext ->
            ComposeBuilder(TimeWarpMatrixFrameViewLambda(view, 0)).Compose(composectx)
            // This builder is composed after the first one, so it lies above it in the ZStack.
            ComposeBuilder(TimeWarpMatrixFrameViewLambda(view, 1)).Compose(composectx)
            ComposeResult.ok
        }

        @JvmStatic
        fun composeFrameContent(view: TimeWarpMatrixFrameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The backdrop covers the whole board area, so anything beneath it, such as deeper
            // boards in the stack, shows through only dimly.
            Color.black.opacity(0.7).frame(width = view.boardWidth * view.cellSize, height = view.boardHeight * view.cellSize).Compose(context)
            // Only the front board shows minos in their own colours; boards behind it get ghosted
            // = true.
            TimeWarpMatrixGrid(view.blocks, view.boardWidth, view.boardHeight, view.cellSize, Color.cyan, ghosted = !view.isFront).Compose(context)
            // Per-block content is composed after the grid, so it draws over the minos.
            ForEach(view.blocks, content = SwitchedUnaryLambda(view, 8) as (PlacedBlock) -> View).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun contentForBlock(view: TimeWarpMatrixFrameView, block: PlacedBlock): View =
            ComposeBuilder(TripleArgRouter(27, block, view))

        /** A mino's frame at its cell, as bright as the board's frame; minos outside the board have none. */
        @JvmStatic
        fun composePlacedBlock(block: PlacedBlock, view: TimeWarpMatrixFrameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // This uses the same bounds test as TimeWarpMatrixGrid.cells. A block at row -1 or at
            // col == boardWidth is skipped rather than drawn outside the board.
            if (block.row < 0 || block.row >= view.boardHeight || block.col < 0 || block.col >= view.boardWidth) return ComposeResult.ok
            // The offset is col × cellSize, row × cellSize, with row 0 at the top: col 3, row 5 at
            // cellSize 15 gives (45, 75).
            Rectangle().stroke(Color.cyan.opacity(if (view.isFront) 1.0 else 0.5), lineWidth = 1.0).frame(width = view.cellSize, height = view.cellSize).offset(x = block.col * view.cellSize, y = block.row * view.cellSize).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeFrameOverlay(view: TimeWarpMatrixFrameView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The border matches the body's frame exactly and is twice as thick as the per-cell
            // outlines.
            Rectangle().stroke(Color.cyan.opacity(if (view.isFront) 1.0 else 0.5), lineWidth = 2.0).frame(width = view.boardWidth * view.cellSize, height = view.boardHeight * view.cellSize).Compose(context)
            return ComposeResult.ok
        }
    }
}
