/*
 * Packages a composable body for one of six overlay views as a three-argument Kotlin function.
 * Four doubles and one target are captured at construction. Invoke receives the ComposeContext,
 * Composer and Integer and passes them on with the captured values, reordered to fit each callee's
 * parameter list. Two constructors fix the mode at 3 or 4, and the other two take the mode as an
 * argument.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;
import skip.ui.View;

public final class AnimatedOverlayContent implements Function3 {
    // Selects which content body invoke dispatches to.
    public final int mode;
    public final double left;
    public final double top;
    public final double width;
    public final double height;
    /**
     * Typed as Object because mode 1 passes a String here, while the other modes pass a view.
     */
    public final Object target;

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        // Every branch casts target, so a mode paired with the wrong target type throws
        // ClassCastException; a String target works only with mode 1.
        switch (mode) {
            case 0:
                return BlitzAmorColumnTrailView.trailContent(left, (BlitzAmorColumnTrailView) target, top, width, height, (ComposeContext) arg1, (Composer) arg2, ((Integer) arg3));
            case 1:
                return GuidelineSkylineSpiral.spiralContent((String) target, left, top, width, height, (ComposeContext) arg1, (Composer) arg2, ((Integer) arg3));
            case 2:
                return BlitzLevelProgressPill.progressContent((BlitzLevelProgressPill) target, left, top, width, height, (ComposeContext) arg1, (Composer) arg2, ((Integer) arg3));
            case 3:
                return BlitzSpinView.spinWheelContent(left, top, width, height, (BlitzSpinView) target, (ComposeContext) arg1, (Composer) arg2, ((Integer) arg3));
            case 4:
                return CascadistSweepOverlay.sweepContent(left, top, (CascadistSweepOverlay) target, width, height, (ComposeContext) arg1, (Composer) arg2, ((Integer) arg3));
            default:
                return RepeaterHologramOverlay.hologramContent(left, (RepeaterHologramOverlay) target, top, width, height, (ComposeContext) arg1, (Composer) arg2, ((Integer) arg3));
        }
    }

    /**
     * Always builds mode 3, so the target is a BlitzSpinView and invoke reaches spinWheelContent.
     */
    public AnimatedOverlayContent(double left, double top, double width, double height, BlitzSpinView spinView) {
        mode = 3;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        target = spinView;
    }

    /**
     * Accepts only a View target, so it cannot carry the String that mode 1 needs.
     */
    public AnimatedOverlayContent(double left, View view, double top, double width, double height, int mode) {
        this.mode = mode;
        this.left = left;
        target = view;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    /**
     * Always builds mode 4, so invoke reaches sweepContent with this overlay as its target.
     */
    public AnimatedOverlayContent(double left, double top, CascadistSweepOverlay cascadistSweepOverlay, double width, double height) {
        mode = 4;
        this.left = left;
        this.top = top;
        target = cascadistSweepOverlay;
        this.width = width;
        this.height = height;
    }

    /**
     * The only constructor that takes an untyped target, and so the only way to build mode 1 with
     * a String.
     */
    public AnimatedOverlayContent(Object obj, double left, double top, double width, double height, int mode) {
        this.mode = mode;
        target = obj;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}
