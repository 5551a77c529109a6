/*
 * Wraps a TournamentLeaderboardAdditionalPrizeRow as a three-argument composable function. It
 * forwards the row plus the cast ComposeContext, Composer and Integer to one of four content
 * methods on that row's class.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class TournamentPrizeRowComposable implements Function3 {
    public TournamentPrizeRowComposable(TournamentLeaderboardAdditionalPrizeRow row, int mode) {
        this.mode = mode;
        this.row = row;
    }

    @Override
    public final Object invoke(Object para1, Object para2, Object para3) {
        // Modes 0 to 2 choose prizeIconContent, prizeLabelContent and prizeAmountContent in order;
        // 3, and any value outside 0 to 2, chooses prizeBadgeContent.
        switch (this.mode) {
            case 0:
                return TournamentLeaderboardAdditionalPrizeRow.prizeIconContent(this.row, (ComposeContext) para1, (androidx.compose.runtime.Composer) para2, (Integer) para3);
            case 1:
                return TournamentLeaderboardAdditionalPrizeRow.prizeLabelContent(this.row, (ComposeContext) para1, (androidx.compose.runtime.Composer) para2, (Integer) para3);
            case 2:
                return TournamentLeaderboardAdditionalPrizeRow.prizeAmountContent(this.row, (ComposeContext) para1, (androidx.compose.runtime.Composer) para2, (Integer) para3);
            default:
                return TournamentLeaderboardAdditionalPrizeRow.prizeBadgeContent(this.row, (ComposeContext) para1, (androidx.compose.runtime.Composer) para2, (Integer) para3);
        }
    }

    public final int mode;

    public final TournamentLeaderboardAdditionalPrizeRow row;
}
