/*
 * Adapts two TournamentLeaderboardInfoLine compose-content methods to Function3, passing the bound
 * line with the ComposeContext, Composer and unboxed changed value.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class TournamentInfoContent implements Function3 {
    /** Selects which of the merged lambda bodies {@link #invoke} runs. */
    public final int variant;
    /**
     * The line every compose call receives; fixed at construction.
     */
    public final TournamentLeaderboardInfoLine line;

    public TournamentInfoContent(TournamentLeaderboardInfoLine tournamentLeaderboardInfoLine, int variant) {
        this.variant = variant;
        this.line = tournamentLeaderboardInfoLine;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int variant = this.variant;
        TournamentLeaderboardInfoLine tournamentLeaderboardInfoLine = this.line;
        ComposeContext composeContext = (ComposeContext) obj;
        Composer composer = (Composer) obj2;
        // Unboxed before dispatch, so a null third argument throws NullPointerException in this
        // method.
        int changed = ((Integer) obj3).intValue();
        // Variant 0 composes the first content; any other value composes the second.
        return variant != 0 ? TournamentLeaderboardInfoLine.composeSecondContent(tournamentLeaderboardInfoLine, composeContext, composer, changed) : TournamentLeaderboardInfoLine.composeFirstContent(tournamentLeaderboardInfoLine, composeContext, composer, changed);
    }
}
