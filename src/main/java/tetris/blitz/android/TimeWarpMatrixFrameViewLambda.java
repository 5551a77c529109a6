/*
 * Turns a TimeWarpMatrixFrameView into a three-argument compose callback that calls
 * composeFrameContent for caseIndex 0 and composeFrameOverlay for any other value.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class TimeWarpMatrixFrameViewLambda implements Function3 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    public final TimeWarpMatrixFrameView view;

    public TimeWarpMatrixFrameViewLambda(TimeWarpMatrixFrameView view, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int caseIndex = this.caseIndex;
        TimeWarpMatrixFrameView view = this.view;
        // The ComposeContext, Composer and boxed int are cast up front and passed through
        // untouched. A null int argument throws on unboxing.
        ComposeContext ctx = (ComposeContext)p1;
        androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer)p2;
        int changed = (Integer)p3;
        switch (caseIndex) {
            case 0:
                return TimeWarpMatrixFrameView.composeFrameContent(view, ctx, c, changed);
            default:
                return TimeWarpMatrixFrameView.composeFrameOverlay(view, ctx, c, changed);
        }
    }
}
