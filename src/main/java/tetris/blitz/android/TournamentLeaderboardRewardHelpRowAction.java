/*
 * Adapts two TournamentLeaderboardRewardHelpRow callbacks that each take a TournamentPowerup to a
 * one-argument Kotlin function, binding the row at construction.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

public final class TournamentLeaderboardRewardHelpRowAction implements Function1 {
    // Selects which handler invoke dispatches to.
    public final int mode;
    public final TournamentLeaderboardRewardHelpRow row;

    @Override
    public final Object invoke(Object obj) {
        // Both branches cast the argument to TournamentPowerup; mode 0 calls selectPowerup and any
        // other value calls showPowerupInfo.
        switch (mode) {
            case 0:
                return TournamentLeaderboardRewardHelpRow.selectPowerup(row, (TournamentPowerup) obj);
            default:
                return TournamentLeaderboardRewardHelpRow.showPowerupInfo(row, (TournamentPowerup) obj);
        }
    }

    public TournamentLeaderboardRewardHelpRowAction(TournamentLeaderboardRewardHelpRow tournamentLeaderboardRewardHelpRow, int mode) {
        this.mode = mode;
        row = tournamentLeaderboardRewardHelpRow;
    }
}
