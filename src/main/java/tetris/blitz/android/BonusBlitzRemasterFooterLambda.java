/*
 * Turns a BonusBlitzRemasterFooter into a three-argument compose callback. It calls
 * composeFooterLeading, composeFooterCenter or composeFooterTrailing according to caseIndex and
 * forwards the ComposeContext, Composer and boxed int untouched.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BonusBlitzRemasterFooterLambda implements Function3 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    public final BonusBlitzRemasterFooter footer;

    public BonusBlitzRemasterFooterLambda(BonusBlitzRemasterFooter footer, int caseIndex) {
        this.caseIndex = caseIndex;
        this.footer = footer;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int caseIndex = this.caseIndex;
        BonusBlitzRemasterFooter footer = this.footer;
        ComposeContext ctx = (ComposeContext)p1;
        androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer)p2;
        // Unboxing p3 throws a NullPointerException if it is null, and the casts above throw
        // ClassCastException on wrong types, in every case.
        int changed = (Integer)p3;
        switch (caseIndex) {
            case 0:
                return BonusBlitzRemasterFooter.composeFooterLeading(footer, ctx, c, changed);
            case 1:
                return BonusBlitzRemasterFooter.composeFooterCenter(footer, ctx, c, changed);
            default:
                return BonusBlitzRemasterFooter.composeFooterTrailing(footer, ctx, c, changed);
        }
    }
}
