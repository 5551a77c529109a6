/*
 * Holds a BlitzLevelUnlocksProgressSummary and forwards Compose's ComposeContext, Composer and
 * changed flags to one of three summary content builders, chosen by the branch set at
 * construction.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BlitzLevelUnlocksSummaryLambda implements Function3 {
    public final BlitzLevelUnlocksProgressSummary summary;
    public final int branch;

    public BlitzLevelUnlocksSummaryLambda(BlitzLevelUnlocksProgressSummary blitzLevelUnlocksProgressSummary, int i) {
        this.branch = i;
        this.summary = blitzLevelUnlocksProgressSummary;
    }

    @Override
    public final Object invoke(Object $fileID, Object $line, Object arguments2) {
        // Branch 0 builds the header, 1 builds the progress bar, and any other value, such as 2 or
        // 5, builds the unlocks list. The result is whatever that builder returns.
        switch (branch) {
            case 0 -> {
                ComposeContext context = (ComposeContext) $fileID;
                Composer composer = (Composer) $line;
                // The third argument must be a non-null Integer, because unboxing a null throws
                // NullPointerException before any builder runs.
                int changed = (Integer) arguments2;
                return BlitzLevelUnlocksProgressSummary.progressHeaderContent(summary, context, composer, changed);
            }
            case 1 -> {
                ComposeContext context = (ComposeContext) $fileID;
                Composer composer = (Composer) $line;
                int changed = (Integer) arguments2;
                return BlitzLevelUnlocksProgressSummary.progressBarContent(summary, context, composer, changed);
            }
            default -> {
                ComposeContext context = (ComposeContext) $fileID;
                Composer composer = (Composer) $line;
                int changed = (Integer) arguments2;
                return BlitzLevelUnlocksProgressSummary.unlocksListContent(summary, context, composer, changed);
            }
        }
    }
}
