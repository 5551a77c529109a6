/*
 * Hosts a native TetrisBlitzNativeBoardView inside Compose and routes its gestures back to the
 * lambdas the caller passes in. body stacks two composed layers in a ZStack: the AndroidView built
 * in boardContent, and the line-clear overlay. configureBoardView gives the native view callback
 * objects and then the current gameState and blockSize. Each dispatch function checks
 * gameState.isPlaying before calling the matching invoke function. Each invoke function only
 * forwards to the constructor lambda.
 */
package tetris.blitz.android

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.viewinterop.AndroidView
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View
import skip.ui.ZStack

/**
 * The matrix drawn by a native TetrisBlitzNativeBoardView; its taps and swipes come back as quick
 * placements and classic moves.
 */
internal class AndroidNativeGameplayBoard(
    internal val gameState: GameState,
    internal val blockSize: Double,
    internal val onTapPlacement: (GameState.SmartPlacement) -> Unit,
    internal val onClassicMove: (Int) -> Unit,
    internal val onClassicRotate: () -> Boolean,
    internal val onClassicSoftDrop: () -> Boolean,
    internal val onClassicHardDrop: () -> Unit,
    internal val onCyclePlacements: () -> Unit = { },
    internal val onSwipeFeedback: () -> Unit = { }
) : View {

    override fun body(): View {
        // ZStack composes children in order with later ones on top, so the order of these two
        // layers decides which draws above.
        return ZStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(NativeGameplayBoardComposable(this, 0)).Compose(composectx)
                ComposeBuilder(NativeGameplayBoardComposable(this, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }
    }

    companion object {
        @JvmStatic
        fun boardContent(board: AndroidNativeGameplayBoard, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Both actions are built once per composition and captured by the AndroidView lambdas.
            // The factory result is cast to TetrisBlitzNativeBoardView, so if it produces any
            // other type, the cast throws ClassCastException.
            val factory = AndroidNativeGameplayBoardAction(board, 2)
            val configure = AndroidNativeGameplayBoardAction(board, 3)
            AndroidView(factory = { factory.invoke(it) as TetrisBlitzNativeBoardView }, update = { configure.invoke(it) })
            return ComposeResult.ok
        }

        /** The line-clear flash over the native matrix, for the rows that have just cleared. */
        @JvmStatic
        fun overlayContent(board: AndroidNativeGameplayBoard, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val size = board.blockSize
            // Draws one mino per cell. When lineClearAnimationCells is empty, nothing is drawn and
            // only the native matrix shows.
            for (cell in board.gameState.lineClearAnimationCells) {
                // Row and column go in as Doubles together with blockSize. Opacity 0.6 lets the
                // matrix show through. allowsHitTesting(false) keeps the flash from taking the
                // board's touches.
                PieceBlocksGroupView.mino(cell.visualAssetName, size, cell.row.toDouble(), cell.col.toDouble()).opacity(0.6).allowsHitTesting(false).Compose(context)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun createNativeBoardView(board: AndroidNativeGameplayBoard, context: Context): TetrisBlitzNativeBoardView = TetrisBlitzNativeBoardView(context)

        @JvmStatic
        fun configureBoardView(board: AndroidNativeGameplayBoard, view: TetrisBlitzNativeBoardView): Unit? {
            // The callbacks are reassigned on every call, not only when the view is created, so
            // the view always holds objects built around the board instance passed in now.
            view.onTapPlacement = AndroidNativeGameplayBoardAction(board, 0)
            view.onClassicMove = AndroidNativeGameplayBoardAction(board, 1)
            view.onClassicRotate = NativeGameplayBoardAction(board, 5)
            view.onClassicSoftDrop = NativeGameplayBoardAction(board, 3)
            view.onClassicHardDrop = NativeGameplayBoardAction(board, 4)
            // The whole gameState and blockSize are pushed on every call; nothing here compares
            // them with the previous values.
            view.update(board.gameState, board.blockSize)
            return Unit
        }

        // The native view's callbacks: each goes on only while the round is being played.
        @JvmStatic
        fun dispatchTapPlacement(board: AndroidNativeGameplayBoard, placement: GameState.SmartPlacement): Unit? = if (board.gameState.isPlaying) invokeTapPlacement(board, placement) else Unit

        @JvmStatic
        fun dispatchClassicMove(board: AndroidNativeGameplayBoard, direction: Int): Unit? = if (board.gameState.isPlaying) invokeClassicMove(board, direction) else Unit

        /**
         * && short-circuits, so outside play the rotate lambda is never called and false is
         * returned.
         */
        @JvmStatic
        fun dispatchClassicRotate(board: AndroidNativeGameplayBoard): Boolean = board.gameState.isPlaying && invokeClassicRotate(board)

        /**
         * Works the same as rotate: while not playing, the result is false and onClassicSoftDrop
         * is not called.
         */
        @JvmStatic
        fun dispatchClassicSoftDrop(board: AndroidNativeGameplayBoard): Boolean = board.gameState.isPlaying && invokeClassicSoftDrop(board)

        @JvmStatic
        fun dispatchClassicHardDrop(board: AndroidNativeGameplayBoard): Unit? = if (board.gameState.isPlaying) invokeClassicHardDrop(board) else Unit

        /**
         * onCyclePlacements and onSwipeFeedback default to empty lambdas, so unless the caller
         * supplies them these calls do nothing even while playing.
         */
        @JvmStatic
        fun dispatchCyclePlacements(board: AndroidNativeGameplayBoard): Unit? = if (board.gameState.isPlaying) invokeCyclePlacements(board) else Unit

        @JvmStatic
        fun dispatchSwipeFeedback(board: AndroidNativeGameplayBoard): Unit? = if (board.gameState.isPlaying) invokeSwipeFeedback(board) else Unit

        /**
         * The invoke functions do no isPlaying check; that gate exists only in the dispatch
         * functions above.
         */
        @JvmStatic
        fun invokeTapPlacement(board: AndroidNativeGameplayBoard, placement: GameState.SmartPlacement): Unit? = board.onTapPlacement(placement)

        @JvmStatic
        fun invokeClassicMove(board: AndroidNativeGameplayBoard, direction: Int): Unit? = board.onClassicMove(direction)

        @JvmStatic
        fun invokeClassicRotate(board: AndroidNativeGameplayBoard): Boolean = board.onClassicRotate()

        @JvmStatic
        fun invokeClassicSoftDrop(board: AndroidNativeGameplayBoard): Boolean = board.onClassicSoftDrop()

        @JvmStatic
        fun invokeClassicHardDrop(board: AndroidNativeGameplayBoard): Unit? = board.onClassicHardDrop()

        @JvmStatic
        fun invokeCyclePlacements(board: AndroidNativeGameplayBoard): Unit? = board.onCyclePlacements()

        @JvmStatic
        fun invokeSwipeFeedback(board: AndroidNativeGameplayBoard): Unit? = board.onSwipeFeedback()
    }
}
