/*
 * Captures a PowerupSelectionView with a boolean and an int code. On a no-argument call it passes
 * the view and boolean to landscapeBottomPlayBarContent for code 0, bottomPlayBarAction for code
 * 1, or landscapeBottomPlayBar2 for any other code.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Zero-argument callback that forwards to the PowerupSelectionView handler picked by {@code variant}. */
public final class PowerupSelectionViewThunk implements Function0 {
    public final int variant;
    public final PowerupSelectionView view;
    /**
     * Fixed at construction and forwarded as the second argument to every handler, so using a
     * different value needs a new instance.
     */
    public final boolean flag;

    public PowerupSelectionViewThunk(PowerupSelectionView view, boolean flag, int variant) {
        this.variant = variant;
        this.view = view;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        boolean flag = this.flag;
        PowerupSelectionView view = this.view;
        switch (variant) {
            case 0:
                return PowerupSelectionView.landscapeBottomPlayBarContent(view, flag);
            case 1:
                return PowerupSelectionView.bottomPlayBarAction(view, flag);
            default:
                return PowerupSelectionView.landscapeBottomPlayBar2(view, flag);
        }
    }
}
