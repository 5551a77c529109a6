/*
 * Binds a PauseMenuView to a no-argument function chosen by the case number. It either reads a
 * volume, builds one of the view's column or background views, or runs an inventory action or
 * state read.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

// Lambda class shared by several callbacks; caseIndex selects which one runs.
public final class PauseMenuValueDispatch implements Function0 {

    public PauseMenuValueDispatch(PauseMenuView view, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                // The two volume readers return a primitive double, which is boxed with
                // Double.valueOf to satisfy the Object return type of invoke. Case 0 reads the
                // music volume and the default reads the effects volume.
                return Double.valueOf(PauseMenuView.musicVolume(this.view));
            case 1:
                return PauseMenuView.landscapeColumnView(this.view);
            case 2:
                return PauseMenuView.openInventory(this.view);
            case 3:
                return PauseMenuView.showingInventoryState(this.view);
            case 4:
                return PauseMenuView.actionColumnView(this.view);
            case 5:
                return PauseMenuView.showInventoryAction(this.view);
            case 6:
                return PauseMenuView.backgroundView(this.view);
            case 7:
                return PauseMenuView.hideInventory(this.view);
            case 8:
                return PauseMenuView.sliderColumnView(this.view);
            // 9 and every unlisted value return the effects volume.
            default:
                return Double.valueOf(PauseMenuView.sfxVolume(this.view));
        }
    }

    public final int caseIndex;
    public final PauseMenuView view;
}
