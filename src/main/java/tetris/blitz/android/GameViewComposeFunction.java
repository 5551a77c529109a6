/*
 * Supplies GameView content as a three-argument Kotlin function that carries a double and a
 * boolean instead of a view reference, and forwards both ahead of the cast compose arguments.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Composable content of GameView; the constructor used decides which body runs.
@SuppressWarnings("unchecked")
public final class GameViewComposeFunction implements Function3 {
    public final int caseIndex;
    public final double value;
    public final boolean flag;

    /**
     * Passing the value first selects index 0, the overlay content.
     */
    public GameViewComposeFunction(double value, boolean flag) {
        this.caseIndex = 0;
        this.value = value;
        this.flag = flag;
    }

    /**
     * Passing the flag first selects index 1, which reaches the default and draws the board.
     * Swapping the argument order at a call site therefore changes which content appears.
     */
    public GameViewComposeFunction(boolean flag, double value) {
        this.caseIndex = 1;
        this.flag = flag;
        this.value = value;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        switch (this.caseIndex) {
            case 0:
                return GameView.overlayContent(this.value, this.flag, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            default:
                return GameView.boardContent(this.value, this.flag, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
        }
    }
}
