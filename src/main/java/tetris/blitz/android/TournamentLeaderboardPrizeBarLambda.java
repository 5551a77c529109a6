/*
 * Holds a TournamentLeaderboardPrizeBar and, when invoked with no arguments, returns prizeBarLabel
 * for caseIndex 0 or prizeBarValue otherwise.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class TournamentLeaderboardPrizeBarLambda implements Function0 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    public final TournamentLeaderboardPrizeBar bar;

    public TournamentLeaderboardPrizeBarLambda(TournamentLeaderboardPrizeBar bar, int caseIndex) {
        this.caseIndex = caseIndex;
        this.bar = bar;
    }

    @Override
    public final Object invoke() {
        int caseIndex = this.caseIndex;
        TournamentLeaderboardPrizeBar bar = this.bar;
        switch (caseIndex) {
            case 0:
                return TournamentLeaderboardPrizeBar.prizeBarLabel(bar);
            // Any nonzero index, negative ones included, returns the value instead of the label.
            default:
                return TournamentLeaderboardPrizeBar.prizeBarValue(bar);
        }
    }
}
