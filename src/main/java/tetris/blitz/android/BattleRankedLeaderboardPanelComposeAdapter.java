/*
 * Binds a BattleRankedLeaderboardRow to a Kotlin Function3 for composable content. Each call is
 * routed to one of three static compose functions on BattleRankedLeaderboardPanel, passing the row
 * first and then the ComposeContext, Composer and int it receives.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/**
 * A Kotlin function wrapper that adapts a receiver member to a function type
 *
 */
public final class BattleRankedLeaderboardPanelComposeAdapter implements Function3 {
    public final int selector;
    /**
     * The row each panel function draws. Those functions are static, so the row travels as their
     * first argument.
     */
    public final BattleRankedLeaderboardRow row;

    public BattleRankedLeaderboardPanelComposeAdapter(BattleRankedLeaderboardRow battleRankedLeaderboardRow, int selector) {
        this.selector = selector;
        this.row = battleRankedLeaderboardRow;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        BattleRankedLeaderboardRow battleRankedLeaderboardRow = this.row;
        ComposeContext composeContext = (ComposeContext) p1;
        Composer composer = (Composer) p2;
        // Unboxing here means a null third argument fails with NullPointerException before the
        // switch.
        int intValue = (Integer) p3;
        switch (this.selector) {
            case 0:
                return BattleRankedLeaderboardPanel.composeTierShield(battleRankedLeaderboardRow, composeContext, composer, intValue);
            case 1:
                return BattleRankedLeaderboardPanel.composeMedals(battleRankedLeaderboardRow, composeContext, composer, intValue);
            // Reached by selector 2 and by any value other than 0 and 1.
            default:
                return BattleRankedLeaderboardPanel.composeName(battleRankedLeaderboardRow, composeContext, composer, intValue);
        }
    }
}
