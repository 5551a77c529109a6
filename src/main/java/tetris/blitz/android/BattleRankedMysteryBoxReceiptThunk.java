/*
 * Defers building part of the mystery reward alert for one captured receipt until invoke runs as a
 * Kotlin Function0, returning the coins text, the coins row view or the reward items view.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

// Calls the mystery reward alert helper selected by caseIndex for the captured receipt.
public final class BattleRankedMysteryBoxReceiptThunk implements Function0 {
    public final int caseIndex;
    public final BattleRankedMysteryBoxReceipt receipt;

    public BattleRankedMysteryBoxReceiptThunk(BattleRankedMysteryBoxReceipt receipt, int caseIndex) {
        this.receipt = receipt;
        this.caseIndex = caseIndex;
    }

    @Override
    public Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return BattleMysteryRewardBlitzAlert.coinsText(this.receipt);
            case 1:
                return BattleMysteryRewardBlitzAlert.coinsRowView(this.receipt);
            // Indexes 2 and above, and negatives, all build the reward items view.
            default:
                return BattleMysteryRewardBlitzAlert.rewardItemsView(this.receipt);
        }
    }
}
