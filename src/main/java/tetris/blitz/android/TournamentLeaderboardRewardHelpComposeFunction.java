/*
 * Selects by id which part of a tournament leaderboard reward help row to compose, forwarding the
 * stored row with the Compose context, composer and flags to the matching routine.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class TournamentLeaderboardRewardHelpComposeFunction implements Function3 {
    public final int id;
    public final TournamentLeaderboardRewardHelpRow row;

    public TournamentLeaderboardRewardHelpComposeFunction(TournamentLeaderboardRewardHelpRow row, int id) {
        this.id = id;
        this.row = row;
    }

    @Override
    public final Object invoke(Object context, Object composer, Object flags) {
        // Ids 0, 1 and 2 give the header, a tier and the footer; any other id composes the button,
        // so an unintended id shows the button instead of failing.
        switch (id) {
            case 0:
                return TournamentLeaderboardRewardHelpRow.composeRewardHelpHeader(this.row, (ComposeContext)context, (Composer)composer, (Integer)flags);
            case 1:
                return TournamentLeaderboardRewardHelpRow.composeRewardHelpTier(this.row, (ComposeContext)context, (Composer)composer, (Integer)flags);
            case 2:
                return TournamentLeaderboardRewardHelpRow.composeRewardHelpFooter(this.row, (ComposeContext)context, (Composer)composer, (Integer)flags);
            default:
                return TournamentLeaderboardRewardHelpRow.composeRewardHelpButton(this.row, (ComposeContext)context, (Composer)composer, (Integer)flags);
        }
    }
}
