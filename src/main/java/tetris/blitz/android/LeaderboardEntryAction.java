/*
 * Turns a TournamentLeaderboardListContent into a one-argument function over leaderboard entries,
 * forwarding each entry to entryRow when id is 0 and to entryDetail for any other id.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

public final class LeaderboardEntryAction implements Function1 {
    public final int id;
    public final TournamentLeaderboardListContent content;

    public LeaderboardEntryAction(TournamentLeaderboardListContent tournamentLeaderboardListContent, int id) {
        this.id = id;
        this.content = tournamentLeaderboardListContent;
    }

    /**
     * The argument must be a TournamentLeaderboardEntry or null; any other type fails with
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object entry) {
        switch (this.id) {
            case 0:
                return TournamentLeaderboardListContent.entryRow(this.content, (TournamentLeaderboardEntry) entry);
            default:
                return TournamentLeaderboardListContent.entryDetail(this.content, (TournamentLeaderboardEntry) entry);
        }
    }
}
