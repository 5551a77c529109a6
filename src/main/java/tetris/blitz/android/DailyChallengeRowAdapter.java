/*
 * Exposes six sections of a daily challenge row as Compose content lambdas: the adapter keeps the
 * row and a kind, and invoke sends its context, composer and unboxed change flags to the builder
 * for title, body, progress, reward, status or action.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class DailyChallengeRowAdapter implements Function3<ComposeContext, Composer, Integer, Object> {
    public final int kind;
    /**
     * Handed as the first argument to whichever builder the kind picks.
     */
    public final DailyChallengeRow row;

    public DailyChallengeRowAdapter(DailyChallengeRow row, int kind) {
        this.kind = kind;
        this.row = row;
    }

    @Override
    public Object invoke(ComposeContext context, Composer composer, Integer changed) {
        int changedFlags = changed;
        switch (kind) {
            case 0: return DailyChallengeRow.composeTitle(row, context, composer, changedFlags);
            case 1: return DailyChallengeRow.composeBody(row, context, composer, changedFlags);
            case 2: return DailyChallengeRow.composeProgress(row, context, composer, changedFlags);
            case 3: return DailyChallengeRow.composeReward(row, context, composer, changedFlags);
            case 4: return DailyChallengeRow.composeStatus(row, context, composer, changedFlags);
            // Kind 5 and any unlisted kind, negative included, render the action.
            default: return DailyChallengeRow.composeAction(row, context, composer, changedFlags);
        }
    }
}
