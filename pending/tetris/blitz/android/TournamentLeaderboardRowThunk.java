/*
 * Wraps one TournamentLeaderboardRow and a fixed index as a no-argument Kotlin function. Each call
 * to invoke forwards the row to one of five static content builders and returns that builder's
 * result unchanged.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class TournamentLeaderboardRowThunk implements Function0 {
    // Index of the forwarded call in invoke().
    public final int caseIndex;
    public final TournamentLeaderboardRow row;

    public TournamentLeaderboardRowThunk(TournamentLeaderboardRow row, int caseIndex) {
        this.caseIndex = caseIndex;
        this.row = row;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return TournamentLeaderboardRow.rowRankContent(this.row);
            case 1:
                return TournamentLeaderboardRow.rowNameContent(this.row);
            case 2:
                return TournamentLeaderboardRow.rowScoreContent(this.row);
            case 3:
                return TournamentLeaderboardRow.rowAvatarContent(this.row);
            // Any index other than 0 to 3, such as 4 or -1, lands here and builds the prize
            // content.
            default:
                return TournamentLeaderboardRow.rowPrizeContent(this.row);
        }
    }
}
