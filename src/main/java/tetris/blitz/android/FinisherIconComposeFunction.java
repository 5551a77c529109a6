/*
 * Wraps the glyph and background compose methods of FinisherIconView so that a stored view can be
 * drawn by either one through the Function3 interface. The context, composer and unboxed change
 * flags pass straight through.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Compose lambda holder; caseIndex selects which body runs.
public final class FinisherIconComposeFunction implements Function3 {
    public final int caseIndex;
    public final FinisherIconView view;

    public FinisherIconComposeFunction(FinisherIconView view, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override public Object invoke(Object p1, Object p2, Object p3) {
        int caseIndex = this.caseIndex;
        FinisherIconView view = this.view;
        // With caseIndex 0 the glyph is composed; with any other value the background is.
        switch (caseIndex) {
            case 0:
                ComposeContext composeContext = (ComposeContext) p1;
                Composer composer = (Composer) p2;
                // If the third argument is null, unboxing throws a NullPointerException.
                int changed = ((Integer) p3).intValue();
                return FinisherIconView.composeIconGlyph(view, composeContext, composer, changed);
            default:
                ComposeContext composeContext2 = (ComposeContext) p1;
                Composer composer2 = (Composer) p2;
                int changed2 = ((Integer) p3).intValue();
                return FinisherIconView.composeIconBackground(view, composeContext2, composer2, changed2);
        }
    }
}
