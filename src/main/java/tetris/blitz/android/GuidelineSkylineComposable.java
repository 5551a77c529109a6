/*
 * Exposes a GuidelineSkylineView's skyline or overlay content as a three-argument Kotlin function.
 * It casts the arguments to ComposeContext, Composer and Integer and passes them after the
 * captured view.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// caseIndex selects which composable body of the view is run.
@SuppressWarnings("unchecked")
public final class GuidelineSkylineComposable implements Function3 {
    public final int caseIndex;
    public final GuidelineSkylineView view;

    public GuidelineSkylineComposable(GuidelineSkylineView view, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        // Only 0 yields the skyline itself; every other index yields the overlay.
        switch (this.caseIndex) {
            case 0:
                return GuidelineSkylineView.skylineContent(this.view, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            default:
                return GuidelineSkylineView.skylineOverlayContent(this.view, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
        }
    }
}
