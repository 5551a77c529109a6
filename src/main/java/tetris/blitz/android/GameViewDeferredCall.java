/*
 * Defers, as a Kotlin Function0, one of two static GameView calls that each take a double and two
 * booleans. The target is set by which constructor built the object, not by a passed selector. The
 * overload taking the double first sets selector 0, and the one taking it last sets selector 1.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/**
 * A Kotlin function wrapper that defers a call to a GameView member
 *
 */
public final class GameViewDeferredCall implements Function0 {
    public final int selector;
    public final boolean flag;
    public final boolean enabled;
    public final double value;

    /**
     * Sets selector 0, so invoke calls fabButtonsOverlayAction. For example, new
     * GameViewDeferredCall(2.0, true, false) defers that call with value 2.0, flag true and
     * enabled false.
     */
    public GameViewDeferredCall(double value, boolean flag, boolean enabled) {
        this.selector = 0;
        this.value = value;
        this.flag = flag;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                boolean flag = this.flag;
                boolean enabled = this.enabled;
                return GameView.fabButtonsOverlayAction(this.value, flag, enabled);
            // Both branches pass the stored values in the same order (value, then flag, then
            // enabled), whichever constructor set them.
            default:
                boolean enabledFlag = this.enabled;
                return GameView.buildFabButtonsOverlayItem(this.value, this.flag, enabledFlag);
        }
    }

    /**
     * Fills the same fields as the other constructor. Only the parameter order differs, and that
     * order is what selects buildFabButtonsOverlayItem.
     */
    public GameViewDeferredCall(boolean flag, boolean enabled, double value) {
        this.selector = 1;
        this.flag = flag;
        this.enabled = enabled;
        this.value = value;
    }
}
