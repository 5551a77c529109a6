/*
 * Captures a GameView and three doubles, then renders one of four tracked game board composables
 * chosen by branch. Every case forwards the same four captured values, followed by the cast
 * compose context, the composer and the unboxed int.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class GameViewComposeLambda implements Function3 {
    public final int branch;
    public final GameView view;
    public final double firstValue;
    public final double secondValue;
    public final double thirdValue;

    /**
     * This shorter constructor fixes branch at 0, so its instances always call trackedGameBoard3.
     * Its parameters place the view between the doubles, unlike the five-argument constructor, so
     * callers must match the arguments by position with care.
     */
    public GameViewComposeLambda(double firstValue2, double secondValue2, GameView view2, double thirdValue2) {
        branch = 0;
        this.firstValue = firstValue2;
        this.secondValue = secondValue2;
        this.view = view2;
        this.thirdValue = thirdValue2;
    }

    @Override
    public final Object invoke(Object context, Object composer, Object token) {
        switch (branch) {
            case 0:
                return GameView.trackedGameBoard3(firstValue, secondValue, view, thirdValue, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
            case 1:
                return GameView.trackedGameBoardContent(firstValue, secondValue, view, thirdValue, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
            case 2:
                return GameView.trackedGameBoardOverlay(firstValue, secondValue, view, thirdValue, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
            default:
                return GameView.trackedGameBoardBackdrop(firstValue, secondValue, view, thirdValue, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
        }
    }

    /**
     * Branch 0 renders trackedGameBoard3, 1 the content, 2 the overlay and any other value the
     * backdrop.
     */
    public GameViewComposeLambda(GameView view2, double firstValue2, double secondValue2, double thirdValue2, int branch2) {
        branch = branch2;
        this.view = view2;
        this.firstValue = firstValue2;
        this.secondValue = secondValue2;
        this.thirdValue = thirdValue2;
    }
}
