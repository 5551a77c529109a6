/*
 * A zero-argument action that captures a PowerupSelectionView and a PowerupType and forwards both
 * to one of five view functions by branch. These are two selection toggles (0 and 3), a title key
 * (1), a help request (2) and a row builder (any other value).
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class PowerupSelectionAction implements Function0 {
    public final int branch;
    public final PowerupSelectionView view;
    public final PowerupType type;

    @Override
    public final Object invoke() {
        switch (branch) {
            case 0:
                return PowerupSelectionView.togglePowerupSelection(view, type);
            case 1:
                return PowerupSelectionView.powerupTitleKey(view, type);
            case 2:
                return PowerupSelectionView.requestPowerupHelp(view, type);
            case 3:
                return PowerupSelectionView.togglePowerupSelection2(view, type);
            default:
                return PowerupSelectionView.powerupRow2(view, type);
        }
    }

    /**
     * The constructor order is view, branch, type, so the int sits between the two objects.
     */
    public PowerupSelectionAction(PowerupSelectionView view2, int branch2, PowerupType type2) {
        branch = branch2;
        this.view = view2;
        this.type = type2;
    }
}
