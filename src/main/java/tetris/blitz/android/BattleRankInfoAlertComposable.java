/*
 * Wraps one of three rank content methods of BattleRankInfoBlitzAlert as a three-argument Kotlin
 * function. It captures both the rank and the alert, and each call passes them ahead of the
 * compose arguments. One constructor takes an explicit index and the other fixes the index at 2.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// caseIndex selects which composable body of the alert is run for the rank.
@SuppressWarnings("unchecked")
public final class BattleRankInfoAlertComposable implements Function3 {
    public final int caseIndex;
    public final BattleRank rank;
    public final BattleRankInfoBlitzAlert alert;

    /**
     * Fixing the index at 2 means this constructor always yields the description content, because
     * 2 reaches the default branch.
     */
    public BattleRankInfoAlertComposable(BattleRank rank, BattleRankInfoBlitzAlert alert) {
        this.caseIndex = 2;
        this.rank = rank;
        this.alert = alert;
    }

    public BattleRankInfoAlertComposable(BattleRankInfoBlitzAlert alert, BattleRank rank, int caseIndex) {
        this.caseIndex = caseIndex;
        this.alert = alert;
        this.rank = rank;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        switch (this.caseIndex) {
            case 0:
                return BattleRankInfoBlitzAlert.rankIconContent(this.rank, this.alert, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            case 1:
                return BattleRankInfoBlitzAlert.rankTitleContent(this.rank, this.alert, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            default:
                return BattleRankInfoBlitzAlert.rankDescriptionContent(this.rank, this.alert, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
        }
    }
}
