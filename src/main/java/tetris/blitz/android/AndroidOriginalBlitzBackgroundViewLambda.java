/*
 * Turns an AndroidOriginalBlitzBackgroundView into a three-argument function that takes a
 * ComposeContext, a Compose Composer and a boxed int. It routes them to composeBackground or
 * composeBackgroundOverlay, as caseIndex selects.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class AndroidOriginalBlitzBackgroundViewLambda implements Function3 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    public final AndroidOriginalBlitzBackgroundView view;

    public AndroidOriginalBlitzBackgroundViewLambda(AndroidOriginalBlitzBackgroundView view, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int caseIndex = this.caseIndex;
        AndroidOriginalBlitzBackgroundView view = this.view;
        // The three casts run before the switch, so an argument of the wrong type, or a null third
        // argument that cannot unbox, fails whichever case is selected.
        ComposeContext ctx = (ComposeContext)p1;
        androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer)p2;
        int changed = (Integer)p3;
        switch (caseIndex) {
            case 0:
                return AndroidOriginalBlitzBackgroundView.composeBackground(view, ctx, c, changed);
            default:
                return AndroidOriginalBlitzBackgroundView.composeBackgroundOverlay(view, ctx, c, changed);
        }
    }
}
