/*
 * Binds an AndroidNativeGameplayBoard into a one-argument Kotlin function; mode picks among
 * tap-placement dispatch, classic-move dispatch, native board view creation and configuration, and
 * their invoke variants. The board is always passed first and the argument is cast to the type
 * that target declares.
 */
package tetris.blitz.android;

import android.content.Context;

import kotlin.jvm.functions.Function1;

public final class AndroidNativeGameplayBoardAction implements Function1 {
    // Selects which call invoke forwards to.
    public final int mode;
    public final AndroidNativeGameplayBoard board;

    public AndroidNativeGameplayBoardAction(AndroidNativeGameplayBoard board, int mode) {
        this.mode = mode;
        this.board = board;
    }

    @Override
    public final Object invoke(Object arg) {
        int mode = this.mode;
        AndroidNativeGameplayBoard board = this.board;
        switch (mode) {
            case 0: {
                return AndroidNativeGameplayBoard.dispatchTapPlacement(board, (GameState.SmartPlacement) arg);
            }
            // The argument is unboxed from Integer here and in the default branch, so a null
            // argument throws NullPointerException rather than reaching the board.
            case 1: {
                return AndroidNativeGameplayBoard.dispatchClassicMove(board, (Integer) arg);
            }
            case 2: {
                return AndroidNativeGameplayBoard.createNativeBoardView(board, (Context) arg);
            }
            case 3: {
                return AndroidNativeGameplayBoard.configureBoardView(board, (TetrisBlitzNativeBoardView) arg);
            }
            case 4: {
                return AndroidNativeGameplayBoard.invokeTapPlacement(board, (GameState.SmartPlacement) arg);
            }
            default: {
                return AndroidNativeGameplayBoard.invokeClassicMove(board, (Integer) arg);
            }
        }
    }
}
