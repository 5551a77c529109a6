/*
 * Lets one OriginalBlitzTournamentLeaderboardTopper be supplied as a three-argument compose
 * callback. The stored index chooses between its composeContent and composeBackground functions,
 * and the raw arguments are cast to ComposeContext, Composer and Integer before being forwarded.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BlitzTournamentTopperComposeLambda implements Function3 {
    public final int $$caseIndex;
    public final OriginalBlitzTournamentLeaderboardTopper topper;

    public BlitzTournamentTopperComposeLambda(OriginalBlitzTournamentLeaderboardTopper originalBlitzTournamentLeaderboardTopper, int i) {
        this.$$caseIndex = i;
        this.topper = originalBlitzTournamentLeaderboardTopper;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object context, Object composer, Object changed) {
        // Only index 0 yields content and all other values produce the background. An argument of
        // the wrong type fails with ClassCastException at the cast, before the callee runs.
        switch (this.$$caseIndex) {
            case 0:
                return OriginalBlitzTournamentLeaderboardTopper.composeContent(this.topper, (ComposeContext) context, (Composer) composer, (Integer) changed);
            default:
                return OriginalBlitzTournamentLeaderboardTopper.composeBackground(this.topper, (ComposeContext) context, (Composer) composer, (Integer) changed);
        }
    }
}
