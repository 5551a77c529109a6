/*
 * Wraps a SelectedFinisherChangeStrip as a three-argument compose callback. Its invoke() casts the
 * ComposeContext, Composer and boxed int, then calls composeStripContent, composeStripTitle or
 * composeStripPreview based on caseIndex.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class SelectedFinisherChangeStripLambda implements Function3 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    public final SelectedFinisherChangeStrip strip;

    public SelectedFinisherChangeStripLambda(SelectedFinisherChangeStrip strip, int caseIndex) {
        this.caseIndex = caseIndex;
        this.strip = strip;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int caseIndex = this.caseIndex;
        SelectedFinisherChangeStrip strip = this.strip;
        ComposeContext ctx = (ComposeContext)p1;
        androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer)p2;
        // These casts come before the switch, so bad arguments fail the same way whichever part is
        // requested.
        int changed = (Integer)p3;
        switch (caseIndex) {
            case 0:
                return SelectedFinisherChangeStrip.composeStripContent(strip, ctx, c, changed);
            case 1:
                return SelectedFinisherChangeStrip.composeStripTitle(strip, ctx, c, changed);
            // Any index past 1, and any negative one, composes the preview.
            default:
                return SelectedFinisherChangeStrip.composeStripPreview(strip, ctx, c, changed);
        }
    }
}
