/*
 * Gives TournamentLeaderboardRowBackground two composable pieces, a fill and a border, through one
 * Function3 type. Each invocation casts the context and composer, unboxes the change flags and
 * calls the selected static method with the stored background first.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Compose lambda holder; caseIndex selects which body runs.
public final class TournamentRowBackgroundComposeFunction implements Function3 {
    public final int caseIndex;
    public final TournamentLeaderboardRowBackground background;

    public TournamentRowBackgroundComposeFunction(TournamentLeaderboardRowBackground background, int caseIndex) {
        this.caseIndex = caseIndex;
        this.background = background;
    }

    @Override public Object invoke(Object p1, Object p2, Object p3) {
        int caseIndex = this.caseIndex;
        TournamentLeaderboardRowBackground background = this.background;
        // Index 0 draws the fill; every other value, including negatives, draws the border.
        switch (caseIndex) {
            case 0:
                ComposeContext composeContext = (ComposeContext) p1;
                Composer composer = (Composer) p2;
                // Passing null as the third argument throws on unboxing.
                int changed = ((Integer) p3).intValue();
                return TournamentLeaderboardRowBackground.composeRowFill(background, composeContext, composer, changed);
            default:
                ComposeContext composeContext2 = (ComposeContext) p1;
                Composer composer2 = (Composer) p2;
                int changed2 = ((Integer) p3).intValue();
                return TournamentLeaderboardRowBackground.composeRowBorder(background, composeContext2, composer2, changed2);
        }
    }
}
