/*
 * Wraps a TournamentLeaderboardRewardHelpRow as a no-argument function. Its stored code picks
 * showRewardHelp for 0, hideRewardHelp for 1, or toggleRewardHelp for any other value, and the
 * handler's result is returned.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Zero-argument callback that forwards to the reward help row handler picked by {@code variant}. */
public final class TournamentLeaderboardRewardHelpRowThunk implements Function0 {
    public final int variant;
    public final TournamentLeaderboardRewardHelpRow row;

    public TournamentLeaderboardRewardHelpRowThunk(TournamentLeaderboardRewardHelpRow row, int variant) {
        this.variant = variant;
        this.row = row;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        TournamentLeaderboardRewardHelpRow row = this.row;
        // Show, hide and toggle each have their own code, so the caller picks the handler when
        // constructing the instance. Code 2, and any value above or below the explicit cases, runs
        // toggleRewardHelp.
        switch (variant) {
            case 0:
                return TournamentLeaderboardRewardHelpRow.showRewardHelp(row);
            case 1:
                return TournamentLeaderboardRewardHelpRow.hideRewardHelp(row);
            default:
                return TournamentLeaderboardRewardHelpRow.toggleRewardHelp(row);
        }
    }
}
