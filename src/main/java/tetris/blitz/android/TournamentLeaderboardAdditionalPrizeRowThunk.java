/*
 * Wraps one TournamentLeaderboardAdditionalPrizeRow so that a no-argument Kotlin function returns
 * its icon, title or amount view from the matching static method. The choice is made by an index
 * fixed at construction.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class TournamentLeaderboardAdditionalPrizeRowThunk implements Function0 {
    // Index of the forwarded call in invoke().
    public final int caseIndex;
    public final TournamentLeaderboardAdditionalPrizeRow row;

    public TournamentLeaderboardAdditionalPrizeRowThunk(TournamentLeaderboardAdditionalPrizeRow row, int caseIndex) {
        this.caseIndex = caseIndex;
        this.row = row;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return TournamentLeaderboardAdditionalPrizeRow.prizeIconView(this.row);
            case 1:
                return TournamentLeaderboardAdditionalPrizeRow.prizeTitleView(this.row);
            // Indexes other than 0 and 1 produce the amount view.
            default:
                return TournamentLeaderboardAdditionalPrizeRow.prizeAmountView(this.row);
        }
    }
}
