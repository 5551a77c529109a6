/*
 * Compares a captured BattleRewardDeliveryTransaction with each argument it is given, for use as a
 * one-argument predicate. Variant 0 asks BattleRewardDeliveryStore whether the two are the same
 * transaction, and any other value asks whether they differ. The boolean result is returned boxed
 * as a Boolean.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

public final class RewardDeliveryTransactionCheck implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int variant;

    public final BattleRewardDeliveryTransaction transaction;
    public RewardDeliveryTransactionCheck(int variant, BattleRewardDeliveryTransaction transaction) {
        this.variant = variant;
        this.transaction = transaction;
    }

    @Override
    public Object invoke(Object p1) {
        // The cast runs before the switch, so an argument that is not a transaction throws a
        // ClassCastException for either variant.
        var other = (BattleRewardDeliveryTransaction)p1;
        boolean result = false;
        switch (variant) {
            case 0:
                result = BattleRewardDeliveryStore.isSameTransaction(transaction, other);
                break;
            default:
                result = BattleRewardDeliveryStore.isDifferentTransaction(transaction, other);
                break;
        }
        return result;
    }
}
