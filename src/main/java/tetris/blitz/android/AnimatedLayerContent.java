/*
 * Packages a composable body for one of two animated views as a three-argument Kotlin function.
 * The view and three doubles are captured at construction, and the ComposeContext, Composer and
 * Integer are received at invoke time.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;
import skip.ui.View;

public final class AnimatedLayerContent implements Function3 {
    // Selects which content body invoke dispatches to.
    public final int mode;
    public final View view;
    public final double x;
    public final double y;
    public final double size;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The view cast must match the mode: mode 0 needs a BonusBlitz2013AnimatedLayer and any
        // other mode a BlitzSpinView, or invoke throws ClassCastException.
        switch (mode) {
            case 0:
                return BonusBlitz2013AnimatedLayer.layerContent((BonusBlitz2013AnimatedLayer) view, x, y, size, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
            default:
                return BlitzSpinView.spinLayerContent((BlitzSpinView) view, x, y, size, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
        }
    }

    public AnimatedLayerContent(View view, double d, double d2, double d3, int i) {
        mode = i;
        this.view = view;
        x = d;
        y = d2;
        size = d3;
    }
}
