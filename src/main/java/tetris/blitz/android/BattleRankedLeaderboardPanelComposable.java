/*
 * Holds one BattleRankedLeaderboardPanel and, when invoked as a Kotlin Function3 with a
 * ComposeContext, Composer and Integer, composes either its rows or its body depending on
 * caseIndex.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Composable content of the ranked leaderboard panel, selected by caseIndex.
public final class BattleRankedLeaderboardPanelComposable implements Function3 {
    public final int caseIndex;
    public final BattleRankedLeaderboardPanel panel;

    public BattleRankedLeaderboardPanelComposable(BattleRankedLeaderboardPanel panel, int caseIndex) {
        this.panel = panel;
        this.caseIndex = caseIndex;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        switch (this.caseIndex) {
            case 0:
                return BattleRankedLeaderboardPanel.composeRows(this.panel, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            // Any caseIndex other than 0, not only 1, composes the body.
            default:
                return BattleRankedLeaderboardPanel.composeBody(this.panel, (ComposeContext) p1, (Composer) p2, (Integer) p3);
        }
    }
}
