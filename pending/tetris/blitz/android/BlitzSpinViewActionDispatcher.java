/*
 * Binds a BlitzSpinView to a fixed opcode, so that a no-argument Function0 call runs one of five
 * static BlitzSpinView routines on that view and returns the routine's result.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BlitzSpinViewActionDispatcher implements Function0 {
    public final int opcode;
    public final BlitzSpinView view;

    public BlitzSpinViewActionDispatcher(BlitzSpinView view, int opcode) {
        this.opcode = opcode;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch (this.opcode) {
            case 0:
                return BlitzSpinView.controlsBarView(this.view);
            case 1:
                return BlitzSpinView.bodyAction(this.view);
            case 2:
                return BlitzSpinView.spinButtonAction(this.view);
            case 3:
                return BlitzSpinView.bodyActionHandler(this.view);
            // Opcode 4 and any value outside 0 to 3, negatives included, fall through to the
            // landscape bonus board routine.
            default:
                return BlitzSpinView.landscapeBonusBlitzBoardAction(this.view);
        }
    }
}
