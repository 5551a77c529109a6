/*
 * Captures a slot number, a target object and a double amount into a three-argument Compose
 * content lambda; modes 0 and 1 compose a selected slot of a PowerupSelectionView, any other mode
 * composes a GameView powerup icon for a PowerupType. The target field is typed Object because its
 * real type depends on mode, and it is cast only inside invoke.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class PowerupSelectionContent implements Function3 {
    // Selects which call invoke forwards to.
    public final int mode;
    public final int slot;
    public final Object target;
    public final double amount;

    /**
     * Sets mode 1, so instances built this way always call composeSelectedSlot with a
     * PowerupSelectionView target.
     */
    public PowerupSelectionContent(int slot, PowerupSelectionView target, double amount) {
        this.mode = 1;
        this.slot = slot;
        this.target = target;
        this.amount = amount;
    }

    /**
     * The general form: the caller must pair the mode with a matching target type, since a
     * PowerupType with mode 0 or 1, or a PowerupSelectionView with mode 2, throws
     * ClassCastException at compose time.
     */
    public PowerupSelectionContent(Object target, int slot, double amount, int mode) {
        this.mode = mode;
        this.target = target;
        this.slot = slot;
        this.amount = amount;
    }

    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        switch (mode) {
            case 0: {
                PowerupSelectionView target = (PowerupSelectionView) this.target;
                ComposeContext context = (ComposeContext) contextArg;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                return PowerupSelectionView.composeSelectedSlot2(slot, target, amount, context, composer, changed);
            }
            case 1: {
                PowerupSelectionView target = (PowerupSelectionView) this.target;
                ComposeContext context = (ComposeContext) contextArg;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                return PowerupSelectionView.composeSelectedSlot(slot, target, amount, context, composer, changed);
            }
            default: {
                PowerupType target = (PowerupType) this.target;
                ComposeContext context = (ComposeContext) contextArg;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                return GameView.powerupIconItem(target, slot, amount, context, composer, changed);
            }
        }
    }
}
