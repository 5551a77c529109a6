/*
 * Defers one of three OdysseySummaryView builders. The view and the boolean it passes are both
 * captured when the function is constructed.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class OdysseySummaryFunction implements Function0 {

    public final int kind;
    public final OdysseySummaryView summaryView;
    public final boolean flag;

    public OdysseySummaryFunction(OdysseySummaryView summaryView, boolean flag, int kind) {
        this.kind = kind;
        this.summaryView = summaryView;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 pick the summary-actions and action-row builders, and every other value
        // uses the actions-section builder.
        switch (kind) {
            default: return OdysseySummaryView.actionsSectionBuilder(summaryView, flag);
            case 0: return OdysseySummaryView.summaryActionsBuilder(summaryView, flag);
            case 1: return OdysseySummaryView.actionRowBuilder(summaryView, flag);
        }
    }
}
