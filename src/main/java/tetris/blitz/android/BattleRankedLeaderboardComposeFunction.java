/*
 * Binds a leaderboard panel and one of its rows to a compose callback. Each body calls a static
 * method of BattleRankedLeaderboardPanel with the panel first, the row second, then the cast
 * context, composer and change flags. Both objects are fixed at construction, so one instance
 * serves exactly one row and each row needs its own instance.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Compose lambda holder for a leaderboard row; caseIndex selects which body runs.
public final class BattleRankedLeaderboardComposeFunction implements Function3 {
    public final int caseIndex;
    public final BattleRankedLeaderboardPanel panel;
    public final BattleRankedLeaderboardRow row;

    public BattleRankedLeaderboardComposeFunction(BattleRankedLeaderboardPanel panel, BattleRankedLeaderboardRow row, int caseIndex) {
        this.caseIndex = caseIndex;
        this.panel = panel;
        this.row = row;
    }

    @Override public Object invoke(Object p1, Object p2, Object p3) {
        int caseIndex = this.caseIndex;
        BattleRankedLeaderboardRow row = this.row;
        BattleRankedLeaderboardPanel panel = this.panel;
        // Index 0 draws the rank badge, 1 the divided row, and every other value the row content.
        switch (caseIndex) {
            case 0:
                ComposeContext composeContext = (ComposeContext) p1;
                Composer composer = (Composer) p2;
                // The change mask must arrive as a boxed Integer; a null or another type here
                // throws before the callee runs.
                int changed = ((Integer) p3).intValue();
                return BattleRankedLeaderboardPanel.composeRankBadge(panel, row, composeContext, composer, changed);
            case 1:
                ComposeContext composeContext2 = (ComposeContext) p1;
                Composer composer2 = (Composer) p2;
                int changed2 = ((Integer) p3).intValue();
                return BattleRankedLeaderboardPanel.composeDividedRow(panel, row, composeContext2, composer2, changed2);
            default:
                ComposeContext composeContext3 = (ComposeContext) p1;
                Composer composer3 = (Composer) p2;
                int changed3 = ((Integer) p3).intValue();
                return BattleRankedLeaderboardPanel.composeRowContent(panel, row, composeContext3, composer3, changed3);
        }
    }
}
