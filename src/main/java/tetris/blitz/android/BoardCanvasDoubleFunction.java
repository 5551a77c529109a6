/*
 * Carries one double into a composable-style callback that renders either BoardCanvasView's board
 * content (kind 0) or GameView's scaled board content (any other kind). The double is passed
 * first, followed by the ComposeContext, Composer and int the callback receives.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BoardCanvasDoubleFunction implements Function3 {
    public final double amount;
    public final int kind;

    /**
     * Takes the double first and the selector second, so a call such as new
     * BoardCanvasDoubleFunction(1.5, 0) builds the board-content form.
     */
    public BoardCanvasDoubleFunction(double d, int i) {
        this.kind = i;
        this.amount = d;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        int kind = this.kind;
        double d = this.amount;
        ComposeContext context = (ComposeContext) p0;
        Composer view = (Composer) p1;
        int flags = (Integer) p2;
        switch (kind) {
            case 0:
                return BoardCanvasView.boardContent(d, context, view, flags);
            default:
                return GameView.scaledBoardContent(d, context, view, flags);
        }
    }
}
