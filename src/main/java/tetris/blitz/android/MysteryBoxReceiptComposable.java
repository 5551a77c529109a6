/*
 * Carries a ranked mystery box receipt and a reward index into one of two
 * BattleMysteryRewardBlitzAlert content functions, so either can be used where a three-argument
 * function is expected. Variant 0 selects rewardContent and any other value selects
 * rewardDetailContent. Each receives the receipt, the index, the context, the composer and the
 * unboxed int, in that order.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class MysteryBoxReceiptComposable implements Function3 {
    // Selects which lambda body invoke() runs.
    public final int variant;

    public final BattleRankedMysteryBoxReceipt receipt;
    /**
     * No range check happens here; the index reaches the target exactly as the constructor
     * received it.
     */
    public final int rewardIndex;
    public MysteryBoxReceiptComposable(BattleRankedMysteryBoxReceipt receipt, int rewardIndex, int variant) {
        this.variant = variant;
        this.receipt = receipt;
        this.rewardIndex = rewardIndex;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        switch (variant) {
            case 0: {
                var context = (ComposeContext)p1;
                var composer = (Composer)p2;
                var key = ((Integer)p3).intValue();
                return BattleMysteryRewardBlitzAlert.rewardContent(receipt, rewardIndex, context, composer, key);
            }
            default: {
                var context = (ComposeContext)p1;
                var composer = (Composer)p2;
                var key = ((Integer)p3).intValue();
                return BattleMysteryRewardBlitzAlert.rewardDetailContent(receipt, rewardIndex, context, composer, key);
            }
        }
    }
}
