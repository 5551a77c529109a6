/*
 * Wraps a BattleRankedMysteryBoxReceipt as a function of an Integer index. Branch 0 builds a
 * powerup row view for that index, and any other branch builds a finisher item view.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

public final class BattleMysteryBoxReceiptCallback implements Function1 {
    public final int branch;
    public final BattleRankedMysteryBoxReceipt receipt;

    @Override
    public final Object invoke(Object index) {
        switch (branch) {
            case 0:
                return BattleMysteryRewardBlitzAlert.powerupRowView(receipt, ((Integer) index).intValue());
            default:
                return BattleMysteryRewardBlitzAlert.finisherItemView(receipt, ((Integer) index).intValue());
        }
    }

    public BattleMysteryBoxReceiptCallback(BattleRankedMysteryBoxReceipt receipt2, int branch2) {
        branch = branch2;
        this.receipt = receipt2;
    }
}
