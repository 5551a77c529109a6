/*
 * Packages a leaderboard panel and one of its rows as a no-argument function that builds a view
 * for that row when it is invoked.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BattleRankedLeaderboardThunk implements Function0 {
    public final BattleRankedLeaderboardPanel panel;
    public final BattleRankedLeaderboardRow row;

    // Chooses which view method invoke() forwards to
    public final int selector;

    public BattleRankedLeaderboardThunk(BattleRankedLeaderboardPanel panel, BattleRankedLeaderboardRow row, int selector) {
        this.selector = selector;
        this.panel = panel;
        this.row = row;
    }

    @Override
    public final Object invoke() {

        // The default branch is written first but matches only non-zero selectors: 0 builds the
        // rank badge view, and any other value, such as 1, builds the row content view.
        switch (selector) {
            default:
                return BattleRankedLeaderboardPanel.rowContentView(this.panel, this.row);

            case 0:
                return BattleRankedLeaderboardPanel.rankBadgeView(this.panel, this.row);
        }
    }
}
