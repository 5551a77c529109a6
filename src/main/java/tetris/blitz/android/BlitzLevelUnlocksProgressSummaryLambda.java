/*
 * Wraps a BlitzLevelUnlocksProgressSummary in a no-argument function that returns summaryTitle,
 * summaryBody or summaryFooter for it, as chosen by caseIndex.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BlitzLevelUnlocksProgressSummaryLambda implements Function0 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    public final BlitzLevelUnlocksProgressSummary summary;

    public BlitzLevelUnlocksProgressSummaryLambda(BlitzLevelUnlocksProgressSummary summary, int caseIndex) {
        this.caseIndex = caseIndex;
        this.summary = summary;
    }

    @Override
    public final Object invoke() {
        int caseIndex = this.caseIndex;
        BlitzLevelUnlocksProgressSummary summary = this.summary;
        switch (caseIndex) {
            case 0:
                return BlitzLevelUnlocksProgressSummary.summaryTitle(summary);
            case 1:
                return BlitzLevelUnlocksProgressSummary.summaryBody(summary);
            // Any caseIndex besides 0 and 1 returns the footer, so a mistaken index still produces
            // a value instead of an error.
            default:
                return BlitzLevelUnlocksProgressSummary.summaryFooter(summary);
        }
    }
}
