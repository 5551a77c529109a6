/*
 * Wraps four item predicates from two services as a Function1. It tests a
 * BattleMysteryBoxWeightedItem against the BattleRankedItemQuantity bound at construction and
 * returns the answer boxed as a Boolean.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

public final class RankedRewardFilter implements Function1 {
    /** Selects which of the merged lambda bodies {@link #invoke} runs. */
    public final int variant;
    /**
     * Passed as the first argument to every predicate.
     */
    public final BattleRankedItemQuantity quantity;

    public RankedRewardFilter(BattleRankedItemQuantity battleRankedItemQuantity, int variant) {
        this.variant = variant;
        this.quantity = battleRankedItemQuantity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        boolean matches;
        switch (this.variant) {
            case 0:
                // Variants 0 and 1 use RandomBattleCloudKitService, while 2 and any other value
                // use RankedBattleRewardDeliveryStore; all four take the same argument types.
                matches = RandomBattleCloudKitService.firstItemFilter(this.quantity, (BattleMysteryBoxWeightedItem) obj);
                break;
            case 1:
                matches = RandomBattleCloudKitService.secondItemFilter(this.quantity, (BattleMysteryBoxWeightedItem) obj);
                break;
            case 2:
                matches = RankedBattleRewardDeliveryStore.firstItemFilter(this.quantity, (BattleMysteryBoxWeightedItem) obj);
                break;
            default:
                matches = RankedBattleRewardDeliveryStore.secondItemFilter(this.quantity, (BattleMysteryBoxWeightedItem) obj);
                break;
        }
        return Boolean.valueOf(matches);
    }
}
