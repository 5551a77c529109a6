/*
 * Binds a double, a BlitzSpinView and a boolean to one of two compose methods of BlitzSpinView.
 * There is no index parameter: the two constructors take the same three types in different orders,
 * and that order fixes caseIndex. The callee always receives value, view and flag, then the cast
 * context, composer and change flags.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Compose lambda holder; the constructor used decides which body runs.
public final class BlitzSpinViewComposeFunction implements Function3 {
    public final int caseIndex;
    public final double value;
    public final BlitzSpinView spinView;
    public final boolean flag;

    /**
     * Parameters ordered double, view, boolean give caseIndex 0, the fixed scene.
     */
    public BlitzSpinViewComposeFunction(double value, BlitzSpinView spinView, boolean flag) {
        caseIndex = 0;
        this.value = value;
        this.spinView = spinView;
        this.flag = flag;
    }

    /**
     * Parameters ordered boolean, double, view give caseIndex 1, the header.
     */
    public BlitzSpinViewComposeFunction(boolean flag, double value, BlitzSpinView spinView) {
        caseIndex = 1;
        this.flag = flag;
        this.value = value;
        this.spinView = spinView;
    }

    @Override public Object invoke(Object p1, Object p2, Object p3) {
        switch (caseIndex) {
            case 0:
                ComposeContext composeContext = (ComposeContext) p1;
                Composer composer = (Composer) p2;
                int changed = ((Integer) p3).intValue();
                return BlitzSpinView.composeFixedScene(value, spinView, flag, composeContext, composer, changed);
            default:
                ComposeContext composeContext2 = (ComposeContext) p1;
                Composer composer2 = (Composer) p2;
                int changed2 = ((Integer) p3).intValue();
                return BlitzSpinView.composeHeader(value, spinView, flag, composeContext2, composer2, changed2);
        }
    }
}
