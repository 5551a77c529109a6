/*
 * Holds a number and a flag for a Function0 that returns either the floating-button placeholder or
 * the overlay view.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class GameViewFlagDispatch implements Function0 {

    // Selects which lambda body invoke() runs.
    public final int classId;
    public final double amount;
    public final boolean flag;

    /**
     * The argument order sets the branch: (amount, flag) stores 1, which builds
     * fabButtonsOverlayView.
     */
    public GameViewFlagDispatch(double amount, boolean flag) {
        this.classId = 1;
        this.amount = amount;
        this.flag = flag;
    }

    /**
     * (flag, amount) stores 0, which builds fabButtonsPlaceholder. Both branches pass amount and
     * flag to GameView in the same order.
     */
    public GameViewFlagDispatch(boolean flag, double amount) {
        this.classId = 0;
        this.flag = flag;
        this.amount = amount;
    }

    @Override
    public Object invoke() {
        switch (this.classId) {
            case 0:
                return GameView.fabButtonsPlaceholder(this.amount, this.flag);
            default:
                return GameView.fabButtonsOverlayView(this.amount, this.flag);

        }
    }

}
