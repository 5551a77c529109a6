/*
 * Defers building part of a powerup queue overflow view: id 0 produces its body, and any other id
 * produces its footer.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class PowerupQueueOverflowSwitchSupplier implements Function0 {
    public final int id;
    /**
     * Passed unchanged to whichever builder runs.
     */
    public final PowerupQueueOverflowView view;

    public PowerupQueueOverflowSwitchSupplier(PowerupQueueOverflowView view, int id) {
        this.id = id;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch (id) {
            case 0:
                return PowerupQueueOverflowView.overflowBodyView(this.view);
            default:
                return PowerupQueueOverflowView.overflowFooterView(this.view);
        }
    }
}
