package tetris.blitz.android

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import kotlin.math.hypot

/**
 * Draws the matrix on a Canvas: the dark cells, the placed minos, and in classic play the current
 * piece and its landing ghost. A tap on a quick placement places the piece there; in classic play
 * swipes move and drop it and a tap rotates it.
 */
internal class TetrisBlitzNativeBoardView(context: Context) : View(context) {
    class NativeCell(internal val row: Int, internal val col: Int)

    class NativeBlock(internal val row: Int, internal val col: Int, internal val argb: Int)

    class NativeLineClearCell(internal val row: Int, internal val col: Int)

    /** Redraws the board from its state on each animation frame while the view is attached, so clears and drops move between compositions. */
    class BoardFrameLoop(internal val view: TetrisBlitzNativeBoardView) {
        internal var isRunning = false

        companion object {
            /** Asks for the next frame. */
            @JvmStatic
            fun runLoop(loop: BoardFrameLoop) {
                if (loop.isRunning) loop.view.postOnAnimation { runFrame(loop, loop.view) }
            }

            /** One frame: the board takes its state's latest, then asks for the next. */
            @JvmStatic
            fun runFrame(loop: BoardFrameLoop, view: TetrisBlitzNativeBoardView) {
                if (!loop.isRunning) return
                runFrameUpdate(view)
                runLoop(loop)
            }
        }
    }

    private val frameLoop = BoardFrameLoop(this)

    internal var onTapPlacement: ((Any?) -> Any?)? = null
    internal var onClassicMove: ((Any?) -> Any?)? = null
    internal var onClassicRotate: (() -> Any?)? = null
    internal var onClassicSoftDrop: (() -> Any?)? = null
    internal var onClassicHardDrop: (() -> Any?)? = null

    private var gameState: GameState? = null
    private var blockSizePx = 0f
    private var blocks: List<NativeBlock> = emptyList()
    private var pieceBlocks: List<NativeBlock> = emptyList()
    private var ghostBlocks: List<NativeBlock> = emptyList()
    private var clearingCells: List<NativeLineClearCell> = emptyList()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var touchStartX = 0f
    private var touchStartY = 0f
    private var consumedX = 0f
    private var consumedY = 0f
    private var touchActed = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        frameLoop.isRunning = true
        BoardFrameLoop.runLoop(frameLoop)
    }

    override fun onDetachedFromWindow() {
        frameLoop.isRunning = false
        super.onDetachedFromWindow()
    }

    /** Takes a snapshot of the state to draw; blockSize is in density-independent pixels. */
    internal fun update(gameState: GameState, blockSize: Double) {
        this.gameState = gameState
        blockSizePx = (blockSize * resources.displayMetrics.density).toFloat()
        StoreArchiveDispatch(this, 6).invoke(Unit)
    }

    private fun snapshot(gameState: GameState) {
        blocks = gameState.placedBlocks.filter { it.row >= 0 }.map { NativeBlock(it.row, it.col, argb(it.color)) }.sortedWith(LinkedMinoRowComparator())
        val piece = gameState.currentPiece
        if (piece != null && gameState.controlScheme == ControlScheme.classic) {
            val color = argb(piece.shape.color)
            @Suppress("UNCHECKED_CAST") val toBlock = TetrominoAction(piece, 0) as (NativeCell) -> NativeBlock
            pieceBlocks = gameState.currentPieceCells.map { NativeCell(it.row, it.col) }.map(toBlock)
            val landing = gameState.ghostLandingY ?: piece.position.element1
            ghostBlocks = gameState.cells(piece.shape, piece.rotation, piece.position.element0, landing).map { NativeBlock(it.row, it.col, color and 0x55FFFFFF) }
        } else {
            pieceBlocks = emptyList()
            ghostBlocks = emptyList()
        }
        clearingCells = gameState.lineClearAnimationCells.map { NativeLineClearCell(it.row, it.col) }.distinctBy { cellKey(it) }.sortedWith(LineClearRowComparator())
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val state = gameState ?: return
        val size = blockSizePx
        paint.color = 0xFF101018.toInt()
        canvas.drawRect(0f, 0f, state.boardWidth * size, state.boardHeight * size, paint)
        for (block in blocks + ghostBlocks + pieceBlocks) {
            if (block.row < 0) continue
            paint.color = block.argb
            canvas.drawRect(block.col * size + 1f, block.row * size + 1f, (block.col + 1) * size - 1f, (block.row + 1) * size - 1f, paint)
        }
        paint.color = 0xAAFFFFFF.toInt()
        for (cell in clearingCells) {
            canvas.drawRect(cell.col * size, cell.row * size, (cell.col + 1) * size, (cell.row + 1) * size, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val state = gameState ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = event.x
                touchStartY = event.y
                consumedX = 0f
                consumedY = 0f
                touchActed = false
            }
            MotionEvent.ACTION_MOVE -> if (state.controlScheme == ControlScheme.classic) performSwipe(event.x - touchStartX, event.y - touchStartY)
            MotionEvent.ACTION_UP -> {
                if (state.controlScheme == ControlScheme.classic) {
                    performSwipe(event.x - touchStartX, event.y - touchStartY)
                    // A tap is a touch that moved no piece and stayed within the tap slop.
                    val slop = nativeClassicTouchThresholds(width.toFloat(), height.toFloat()).tapSlop
                    if (!touchActed && hypot(event.x - touchStartX, event.y - touchStartY) <= slop) onClassicRotate?.invoke()
                } else if (blockSizePx > 0f) {
                    tapPlacement(state, NativeCell((event.y / blockSizePx).toInt(), (event.x / blockSizePx).toInt()))
                }
            }
        }
        return true
    }

    private fun performSwipe(deltaX: Float, deltaY: Float) {
        val thresholds = nativeClassicTouchThresholds(width.toFloat(), height.toFloat())
        val batch = classicBoardGestureBatch(deltaX - consumedX, deltaY - consumedY, thresholds.horizontalStride, thresholds.verticalStride)
        consumedX += batch.consumedDeltaX
        consumedY += batch.consumedDeltaY
        for (action in batch.actions) {
            touchActed = true
            when (action) {
                ClassicBoardGestureAction.MOVE_LEFT -> onClassicMove?.invoke(-1)
                ClassicBoardGestureAction.MOVE_RIGHT -> onClassicMove?.invoke(1)
                ClassicBoardGestureAction.SOFT_DROP -> onClassicSoftDrop?.invoke()
                ClassicBoardGestureAction.HARD_DROP -> onClassicHardDrop?.invoke()
            }
        }
    }

    private fun tapPlacement(state: GameState, cell: NativeCell) {
        val piece = state.currentPiece ?: return
        val placement = state.smartPlacements.firstOrNull { matchesPlacementCell(piece, it, cell) } ?: return
        onTapPlacement?.invoke(placement)
    }

    companion object {
        /** A frame of the board's loop: the snapshot taken again from the state it shows. */
        @JvmStatic
        fun runFrameUpdate(view: TetrisBlitzNativeBoardView) {
            boardChanged(view, Unit)
        }

        /** The board's state changed: the view takes its snapshot again and redraws. */
        @JvmStatic
        fun boardChanged(view: TetrisBlitzNativeBoardView, unit: Unit): Unit? {
            view.gameState?.let { view.snapshot(it) }
            return Unit
        }

        /** The current piece's mino at a cell, in the piece's colour. */
        @JvmStatic
        fun pieceCell(piece: Tetromino, cell: NativeCell): NativeBlock = NativeBlock(cell.row, cell.col, argb(piece.shape.color))

        /** One key a cell, so a cell cleared by two effects at once is drawn once. */
        @JvmStatic
        fun cellKey(cell: NativeLineClearCell): Any = cell.row * 1024 + cell.col

        /** Whether the cell is one of the minos the piece would occupy at the placement. */
        @JvmStatic
        fun matchesPlacementCell(piece: Tetromino, placement: GameState.SmartPlacement, cell: NativeCell): Boolean {
            return placement.occupiedCells.any { it.row == cell.row && it.col == cell.col }
        }

        internal fun argb(color: skip.ui.Color): Int = when (AndroidBlitzColorResolver.minoFamily(color)) {
            "Cyan" -> 0xFF00D8F0.toInt()
            "Yellow" -> 0xFFF8D800.toInt()
            "Purple" -> 0xFFB040E8.toInt()
            "Green" -> 0xFF40D040.toInt()
            "Red" -> 0xFFF03838.toInt()
            "Orange" -> 0xFFF89020.toInt()
            else -> 0xFF3870F0.toInt()
        }
    }
}
