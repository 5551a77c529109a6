/*
 * Deferred call shared by several screens. It stores two untyped objects plus an index, and on
 * invoke casts them to the types the selected static method needs; the targets span
 * OdysseyShopView, OptionsView, BlitzSpinView, GameState and OdysseyHomeView. Because primary and
 * secondary are plain Objects, the selector and the stored objects must agree, or the cast throws
 * ClassCastException.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.lib.Array;

public final class OdysseyDeferredAction implements Function0 {
    public final int selector;
    public final Object primary;
    public final int index;
    public final Object secondary;

    public OdysseyDeferredAction(Object obj, int i, Object obj2, int i2) {
        this.selector = i2;
        this.primary = obj;
        this.index = i;
        this.secondary = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return OdysseyShopView.powerupRow$lambda$24$lambda$21((PowerupType) this.primary, this.index, (OdysseyShopView) this.secondary);
            case 1:
                // Case 1 passes secondary, as the ControllerBindAction, ahead of primary, as the
                // OptionsView. Every other case passes primary first.
                return OptionsView.controllerCaptureOverlayView$lambda$16((ControllerBindAction) this.secondary, (OptionsView) this.primary, this.index);
            case 2:
                return BlitzSpinView.advanceRotation$lambda$24$lambda$22((BlitzSpinView) this.primary, this.index, (Function0) this.secondary);
            case 3:
                return GameState.activateGroundswellPowerup2$lambda$42((GameState) this.primary, (Array) this.secondary, this.index);
            default:
                return OdysseyHomeView.powerupRow$lambda$117$lambda$113((PowerupType) this.primary, this.index, (OdysseyHomeView) this.secondary);
        }
    }

    /**
     * Takes the two objects before the index. Both constructors fill the same fields, and in each
     * the final int is the selector.
     */
    public OdysseyDeferredAction(Object obj, Object obj2, int i, int i2) {
        this.selector = i2;
        this.primary = obj;
        this.secondary = obj2;
        this.index = i;
    }
}
