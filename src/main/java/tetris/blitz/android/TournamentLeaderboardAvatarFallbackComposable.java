/*
 * Holds one TournamentLeaderboardAvatarFallback and composes either the fallback avatar or its
 * label when invoked as a Kotlin Function3 with a ComposeContext, Composer and Integer.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Composable content of the avatar fallback, selected by caseIndex.
public final class TournamentLeaderboardAvatarFallbackComposable implements Function3 {
    public final int caseIndex;
    public final TournamentLeaderboardAvatarFallback fallback;

    public TournamentLeaderboardAvatarFallbackComposable(TournamentLeaderboardAvatarFallback fallback, int caseIndex) {
        this.fallback = fallback;
        this.caseIndex = caseIndex;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // caseIndex 0 selects the avatar, and every other value, including negatives, selects the
        // label; the three arguments are cast in that fixed order.
        switch (this.caseIndex) {
            case 0:
                return TournamentLeaderboardAvatarFallback.composeAvatarFallback(this.fallback, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            default:
                return TournamentLeaderboardAvatarFallback.composeAvatarFallbackLabel(this.fallback, (ComposeContext) p1, (Composer) p2, (Integer) p3);
        }
    }
}
