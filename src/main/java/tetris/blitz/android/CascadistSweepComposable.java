/*
 * Exposes two content functions of one CascadistSweepOverlay through a single three-argument
 * function type: variant 0 calls sweepContent and any other value calls sweepOverlayContent. Both
 * branches cast p1 to a ComposeContext and p2 to a Composer, and unbox p3 to an int. They then
 * pass the overlay first.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class CascadistSweepComposable implements Function3 {
    // Selects which lambda body invoke() runs.
    public final int variant;

    public final CascadistSweepOverlay overlay;
    public CascadistSweepComposable(CascadistSweepOverlay overlay, int variant) {
        this.variant = variant;
        this.overlay = overlay;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        switch (variant) {
            case 0: {
                var ctx = (ComposeContext)p1;
                var composer = (Composer)p2;
                var changed = ((Integer)p3).intValue();
                return CascadistSweepOverlay.sweepContent(overlay, ctx, composer, changed);
            }
            // Variant 1, or any other non-zero number, lands here.
            default: {
                var ctx = (ComposeContext)p1;
                var composer = (Composer)p2;
                var changed = ((Integer)p3).intValue();
                return CascadistSweepOverlay.sweepOverlayContent(overlay, ctx, composer, changed);
            }
        }
    }
}
