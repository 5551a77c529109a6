/*
 * Lets one class stand in for fourteen different no-argument callbacks of
 * BattleResultPreviewAlert. Each instance stores the alert and an index; invoke forwards the alert
 * to the static method for that index and returns its result unchanged, whether a view or an
 * action's result.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Runs one of BattleResultPreviewAlert's callback bodies, chosen by index. */
public final class BattleResultPreviewAlertCallback implements Function0 {

    /**
     * Indices 0 to 12 name a target each; 13 and every other value, including negatives, reach
     * closeButtonView.
     */
    public final int index;

    public BattleResultPreviewAlertCallback(BattleResultPreviewAlert Companion, int index) {
        this.index = index;
        this.Companion = Companion;
    }

    public final BattleResultPreviewAlert Companion;

    /**
     * No argument arrives, so the stored alert is the only input each target gets.
     */
    @Override
    public final Object invoke() {
                // For example, index 9 runs claimReward and index 13 runs closeButtonView; a value
                // like 20 also runs closeButtonView rather than failing.
                switch (index) {
            case 0:
                return BattleResultPreviewAlert.resultTitle(Companion);
            case 1:
                return BattleResultPreviewAlert.dismissAlert(Companion);
            case 2:
                return BattleResultPreviewAlert.scoreSummaryView(Companion);
            case 3:
                return BattleResultPreviewAlert.opponentSummaryView(Companion);
            case 4:
                return BattleResultPreviewAlert.rankChangeView(Companion);
            case 5:
                return BattleResultPreviewAlert.rewardListView(Companion);
            case 6:
                return BattleResultPreviewAlert.resultHeadlineView(Companion);
            case 7:
                return BattleResultPreviewAlert.continueButtonView(Companion);
            case 8:
                return BattleResultPreviewAlert.rewardClaimSectionView(Companion);
            case 9:
                return BattleResultPreviewAlert.claimReward(Companion);
            case 10:
                return BattleResultPreviewAlert.rematchAction(Companion);
            case 11:
                return BattleResultPreviewAlert.shareResult(Companion);
            case 12:
                return BattleResultPreviewAlert.statsSectionView(Companion);
            default:
                return BattleResultPreviewAlert.closeButtonView(Companion);
        }
    }
}
