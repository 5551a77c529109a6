/*
 * Captures a BlitzSpinView and a slot number, and when invoked calls one of six static
 * BlitzSpinView methods with both. caseIndex picks the method, and any value outside 0 to 4 goes
 * to claimPrizeHandler.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class DeferredSpinViewCall implements Function0 {
    public final BlitzSpinView spinView;
    /**
     * Passed unchanged to every branch; this class does no range check on the slot.
     */
    public final int slot;
    public final int caseIndex;

    public DeferredSpinViewCall(BlitzSpinView spinView, int slot, int caseIndex) {
        this.caseIndex = caseIndex;
        this.spinView = spinView;
        this.slot = slot;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return BlitzSpinView.claimPrizeAction2(this.spinView, this.slot);
            case 1:
                return BlitzSpinView.claimPrizeAt(this.spinView, this.slot);
            case 2:
                return BlitzSpinView.scheduleHighlightAction(this.spinView, this.slot);
            case 3:
                return BlitzSpinView.claimPrizeAction(this.spinView, this.slot);
            case 4:
                return BlitzSpinView.claimPrizeStep(this.spinView, this.slot);
            default:
                return BlitzSpinView.claimPrizeHandler(this.spinView, this.slot);
        }
    }
}
