/*
 * Defers building either the bottom play controls or the selected slots of a PowerupSelectionView
 * until the Function0 runs, and passes the captured double to the builder unchanged. classId 0
 * picks the play controls and any other value the slots.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class PowerupSelectionViewLambda implements Function0 {
    // Selects which builder invoke dispatches to.
    public final int classId;
    public final PowerupSelectionView view;
    public final double value;

    public PowerupSelectionViewLambda(int i, PowerupSelectionView powerupSelectionView, double d) {
        this.classId = i;
        this.view = powerupSelectionView;
        this.value = d;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return PowerupSelectionView.makeBottomPlayControls(this.view, this.value);
            default:
                return PowerupSelectionView.makeSelectedSlots(this.view, this.value);
        }
    }
}
