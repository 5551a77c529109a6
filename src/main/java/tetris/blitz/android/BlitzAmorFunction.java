/*
 * Wraps a one-argument mapping that carries a view and a double. Each constructor fixes both the
 * view type and the selector, so the cast of target in invoke matches the view that constructor
 * stored.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.ui.View;

/**
 * Android adapter for simple tetris-blitz state closures that capture a view
 * and a scalar.
 */
public final class BlitzAmorFunction implements Function1 {
    private final View target;
    private final double amount;
    private final int selector;

    public BlitzAmorFunction(BlitzAmorOverlay target, double amount) {
        this.target = target;
        this.amount = amount;
        // Selector 0 is only ever paired with a BlitzAmorOverlay target, which invoke relies on
        // when it casts target back.
        selector = 0;
    }

    public BlitzAmorFunction(PowerupSelectionView target, double amount) {
        this.target = target;
        this.amount = amount;
        selector = 1;
    }

    @Override
    public Object invoke(Object value) {
        switch (selector) {
            case 0:
                return BlitzAmorOverlay.columnSweepMapping(amount, (BlitzAmorOverlay) target,
                        (GameState.BlitzAmorColumnSweep) value);
            default:
                // Here the incoming value must be a boxed Integer index, and the captured amount
                // is passed last, after the view; a null index throws NullPointerException during
                // unboxing.
                return PowerupSelectionView.indexedSlotMapping(((Integer) value).intValue(),
                        (PowerupSelectionView) target, amount);
        }
    }
}
