/*
 * Captures a PowerupSelectionView and a double as a Kotlin Function3 for composable content. Each
 * call passes both captured values, then the received ComposeContext, Composer and Integer, to the
 * slots content function or the detail content function.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/**
 * A Kotlin function wrapper that adapts a receiver member to a function type
 *
 */
public final class PowerupSelectionViewComposeAdapter implements Function3 {
    public final int selector;
    public final PowerupSelectionView view;
    public final double value;

    /**
     * Unlike the other adapters here, the selector comes first in this constructor's parameter
     * list.
     */
    public PowerupSelectionViewComposeAdapter(int selector, PowerupSelectionView powerupSelectionView, double value) {
        this.selector = selector;
        this.view = powerupSelectionView;
        this.value = value;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.selector) {
            case 0: {
                PowerupSelectionView powerupSelectionView = this.view;
                // The stored double is passed between the view and the compose arguments. p3 stays
                // a boxed Integer here.
                return PowerupSelectionView.slotsContent(powerupSelectionView, this.value, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            }
            // Every selector other than 0 shows the detail content.
            default: {
                PowerupSelectionView powerupSelectionView = this.view;
                return PowerupSelectionView.detailContent(powerupSelectionView, this.value, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            }
        }
    }
}
