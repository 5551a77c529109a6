/*
 * Binds a TournamentLeaderboardFooter into a no-argument Kotlin function that returns a status
 * row, content stack or button row builder, the reward error message key, or runs the back action,
 * depending on mode.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class TournamentLeaderboardFooterAction implements Function0 {
    // Selects which call invoke forwards to.
    public final int mode;
    public final TournamentLeaderboardFooter footer;

    public TournamentLeaderboardFooterAction(TournamentLeaderboardFooter footer, int mode) {
        this.mode = mode;
        this.footer = footer;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        TournamentLeaderboardFooter footer = this.footer;
        switch (mode) {
            case 0: {
                return TournamentLeaderboardFooter.statusRowBuilder(footer);
            }
            case 1: {
                // Only mode 1 forwards to a method named as an action; the other modes reach the
                // builder and key methods.
                return TournamentLeaderboardFooter.invokeBackAction(footer);
            }
            case 2: {
                return TournamentLeaderboardFooter.contentStackBuilder(footer);
            }
            case 3: {
                return TournamentLeaderboardFooter.rewardErrorMessageKey(footer);
            }
            // Mode 4 and every other unlisted value reach buttonRowBuilder.
            default: {
                return TournamentLeaderboardFooter.buttonRowBuilder(footer);
            }
        }
    }
}
