/*
 * Pairs a BlitzSpinView with a Date and exposes them as a three-argument compose callback. Its
 * invoke() casts the ComposeContext, Composer and boxed int, then calls composeScene for case 0 or
 * composeControlsDate otherwise, passing the same Date to both.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.foundation.Date;
import skip.ui.ComposeContext;

public final class BlitzSpinViewDateLambda implements Function3 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    public final BlitzSpinView view;
    public final Date date;

    public BlitzSpinViewDateLambda(BlitzSpinView view, Date date, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
        this.date = date;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int caseIndex = this.caseIndex;
        // Both cases receive the Date captured at construction, and repeated invocations reuse
        // that same object.
        Date date = this.date;
        BlitzSpinView view = this.view;
        ComposeContext ctx = (ComposeContext)p1;
        androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer)p2;
        int changed = (Integer)p3;
        switch (caseIndex) {
            case 0:
                return BlitzSpinView.composeScene(view, date, ctx, c, changed);
            default:
                return BlitzSpinView.composeControlsDate(view, date, ctx, c, changed);
        }
    }
}
