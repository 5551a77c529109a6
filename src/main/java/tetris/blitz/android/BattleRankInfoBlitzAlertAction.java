/*
 * Defers one of two BattleRankInfoBlitzAlert actions on a rank as a no-argument Kotlin function,
 * choosing the action by constructor argument order instead of a mode parameter.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BattleRankInfoBlitzAlertAction implements Function0 {
    // Selects which handler invoke dispatches to.
    public final int mode;
    public final BattleRank rank;
    public final BattleRankInfoBlitzAlert alert;

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return BattleRankInfoBlitzAlert.selectRank(rank, alert);
            default:
                return BattleRankInfoBlitzAlert.dismissForRank(rank, alert);
        }
    }

    /**
     * Rank-first argument order gives mode 0, so invoke calls selectRank.
     */
    public BattleRankInfoBlitzAlertAction(BattleRank battleRank, BattleRankInfoBlitzAlert battleRankInfoBlitzAlert) {
        mode = 0;
        rank = battleRank;
        alert = battleRankInfoBlitzAlert;
    }

    /**
     * Alert-first argument order gives mode 1, so invoke calls dismissForRank; swapping the two
     * arguments at a call site therefore swaps the action.
     */
    public BattleRankInfoBlitzAlertAction(BattleRankInfoBlitzAlert battleRankInfoBlitzAlert, BattleRank battleRank) {
        mode = 1;
        alert = battleRankInfoBlitzAlert;
        rank = battleRank;
    }
}
