/*
 * Deferred call capturing a slot index, a scale and an untyped powerup object whose real type
 * depends on the constructor. A PowerupSelectionView sets selector 1; a PowerupType sets selector
 * 0. invoke casts powerup back to match, so the selector and the stored type stay consistent.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class PowerupThunk implements Function0 {
    public final int selector;
    public final int slot;
    public final Object powerup;
    public final double scale;

    public PowerupThunk(int i, PowerupSelectionView powerupSelectionView, double d) {
        this.selector = 1;
        this.slot = i;
        this.powerup = powerupSelectionView;
        this.scale = d;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                // Selector 0 passes powerup, slot, scale. The other branch puts slot first and the
                // view second, matching each target's own parameter order.
                return GameView.powerupRevealRadialTransform$lambda$40((PowerupType) this.powerup, this.slot, this.scale);
            default:
                return PowerupSelectionView.content$lambda$11$lambda$8(this.slot, (PowerupSelectionView) this.powerup, this.scale);
        }
    }

    public PowerupThunk(PowerupType powerupType, int i, double d) {
        this.selector = 0;
        this.powerup = powerupType;
        this.slot = i;
        this.scale = d;
    }
}
