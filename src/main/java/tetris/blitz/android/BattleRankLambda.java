/*
 * Holds a BattleRank and, when invoked with no arguments, returns either
 * BattleRankInfoBlitzAlert.rankInfoTitle or rankInfoBody for it.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BattleRankLambda implements Function0 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    public final tetris.blitz.android.BattleRank rank;

    public BattleRankLambda(tetris.blitz.android.BattleRank rank, int caseIndex) {
        this.caseIndex = caseIndex;
        this.rank = rank;
    }

    @Override
    public final Object invoke() {
        int caseIndex = this.caseIndex;
        tetris.blitz.android.BattleRank rank = this.rank;
        switch (caseIndex) {
            case 0:
                return BattleRankInfoBlitzAlert.rankInfoTitle(rank);
            // Only caseIndex 0 yields the title, and any other value, not just 1, yields the body.
            default:
                return BattleRankInfoBlitzAlert.rankInfoBody(rank);
        }
    }
}
