/*
 * Adapts an AndroidNativePowerupEffectsOverlay to a three-argument Kotlin function that returns
 * its glow layer for variant 0 and its particle layer for any other variant.
 */
package tetris.blitz.android;

public final class PowerupEffectsOverlayRenderer implements kotlin.jvm.functions.Function3 {
    public final int variant;
    public final AndroidNativePowerupEffectsOverlay overlay;

    public PowerupEffectsOverlayRenderer(AndroidNativePowerupEffectsOverlay androidNativePowerupEffectsOverlay, int i) {
        this.variant = i;
        this.overlay = androidNativePowerupEffectsOverlay;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                return AndroidNativePowerupEffectsOverlay.glowLayer(this.overlay, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, ((Integer) obj3).intValue());
            default:
                return AndroidNativePowerupEffectsOverlay.particleLayer(this.overlay, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
