/*
 * Holds a BattleRankedItemQuantity and defers a label call until the Kotlin Function0 is invoked.
 * At that point it passes the stored quantity to one of two static functions on
 * BattleMysteryRewardBlitzAlert.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/**
 * A Kotlin function wrapper that defers a call to a receiver member
 *
 */
public final class BattleRankedItemQuantityAction implements Function0 {
    public final int selector;
    /**
     * The only input to either target. Because invoke takes no arguments, every call on one
     * instance passes the same quantity.
     */
    public final BattleRankedItemQuantity quantity;

    public BattleRankedItemQuantityAction(BattleRankedItemQuantity battleRankedItemQuantity, int selector) {
        this.selector = selector;
        this.quantity = battleRankedItemQuantity;
    }

    @Override
    public final Object invoke() {
        BattleRankedItemQuantity battleRankedItemQuantity = this.quantity;
        switch (this.selector) {
            case 0:
                return BattleMysteryRewardBlitzAlert.finisherQuantityLabel(battleRankedItemQuantity);
            // Every selector other than 0 picks this target.
            default:
                return BattleMysteryRewardBlitzAlert.quantityLabel(battleRankedItemQuantity);
        }
    }
}
