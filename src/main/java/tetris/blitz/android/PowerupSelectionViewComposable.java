/*
 * Wraps three PowerupSelectionView content lambdas as three-argument functions that carry a
 * BlitzSizeProxy and the view. invoke forwards sizeProxy first, then the view, then the
 * ComposeContext, Composer and Integer it receives, to the lambda chosen by id. One constructor
 * fixes id 0, and the other takes the id explicitly.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable content that calls the PowerupSelectionView builder selected by id. */
public final class PowerupSelectionViewComposable implements Function3 {
    public final int id;
    public final BlitzSizeProxy sizeProxy;
    public final PowerupSelectionView view;

    /**
     * Fixes the id at 0, so instances built this way always call
     * composePowerupSelectionContent$lambda$7.
     */
    public PowerupSelectionViewComposable(PowerupSelectionView view, BlitzSizeProxy sizeProxy) {
        this.id = 0;
        this.view = view;
        this.sizeProxy = sizeProxy;
    }

    /**
     * Takes the id explicitly: 1 calls sizedPowerupContent$lambda$8, and 2 or any value other than
     * 0 and 1 calls composeBottomPlayBarContent$lambda$2.
     */
    public PowerupSelectionViewComposable(BlitzSizeProxy sizeProxy, PowerupSelectionView view, int id) {
        this.id = id;
        this.sizeProxy = sizeProxy;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.id) {
            case 0:
                return PowerupSelectionView.composePowerupSelectionContent$lambda$7(this.sizeProxy, this.view, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            case 1:
                return PowerupSelectionView.sizedPowerupContent$lambda$8(this.sizeProxy, this.view, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            default:
                return PowerupSelectionView.composeBottomPlayBarContent$lambda$2(this.sizeProxy, this.view, (ComposeContext) p1, (Composer) p2, (Integer) p3);
        }
    }
}
