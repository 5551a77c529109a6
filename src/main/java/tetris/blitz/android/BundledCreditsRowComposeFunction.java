/*
 * Lets a BundledCreditsRow supply either its label or its body as a composable function. The bound
 * row plus the cast context, composer and change flags are forwarded to the matching static
 * method, and that method's result is returned unchanged.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Compose lambda holder; caseIndex selects which body runs.
public final class BundledCreditsRowComposeFunction implements Function3 {
    public final int caseIndex;
    public final BundledCreditsRow row;

    public BundledCreditsRowComposeFunction(BundledCreditsRow row, int caseIndex) {
        this.caseIndex = caseIndex;
        this.row = row;
    }

    @Override public Object invoke(Object p1, Object p2, Object p3) {
        int caseIndex = this.caseIndex;
        BundledCreditsRow row = this.row;
        // Only 0 selects the label; any other value selects the body.
        switch (caseIndex) {
            case 0:
                ComposeContext composeContext = (ComposeContext) p1;
                Composer composer = (Composer) p2;
                // A null or non-Integer third argument fails here, before any composing starts.
                int changed = ((Integer) p3).intValue();
                return BundledCreditsRow.composeCreditsLabel(row, composeContext, composer, changed);
            default:
                ComposeContext composeContext2 = (ComposeContext) p1;
                Composer composer2 = (Composer) p2;
                int changed2 = ((Integer) p3).intValue();
                return BundledCreditsRow.composeCreditsBody(row, composeContext2, composer2, changed2);
        }
    }
}
