/*
 * Wraps two one-argument callbacks, one per constructor, that forward captured animation values to
 * a static method together with the argument they are called with. The first constructor sets
 * variant 0 and later expects an Integer index. The second sets variant 1 and expects a Date.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.lib.Array;
import skip.ui.View;

public final class SpinViewReelAction implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int variant;

    /**
     * Declared as View so that either constructor's view type fits; invoke() casts it back to the
     * type its variant stored.
     */
    public final View view;
    /**
     * Holds an Array for variant 0 or a BlitzSizeProxy for variant 1; the cast in invoke() relies
     * on the variant matching what the constructor stored.
     */
    public final Object payload;
    public final double startValue;
    public final double endValue;
    public final double duration;
    public SpinViewReelAction(SupernovaReelLayer view, double startValue, double endValue, Array payload, double duration) {
        this.variant = 0;
        this.view = view;
        this.startValue = startValue;
        this.endValue = endValue;
        this.payload = payload;
        this.duration = duration;
    }

    /**
     * Takes duration before payload, unlike the first constructor, so callers must follow this
     * order; the fields end up the same either way.
     */
    public SpinViewReelAction(BlitzSpinView view, double startValue, double endValue, double duration, BlitzSizeProxy payload) {
        this.variant = 1;
        this.view = view;
        this.startValue = startValue;
        this.endValue = endValue;
        this.duration = duration;
        this.payload = payload;
    }

    @Override
    public Object invoke(Object p1) {
        switch (variant) {
            case 0:
                var index = ((Integer)p1).intValue();
                return SupernovaReelLayer.reelItem((SupernovaReelLayer)view, startValue, endValue, (Array)payload, duration, index);
            default:
                // Only the two constructors set variant, so this branch handles variant 1.
                var date = (Date)p1;
                return BlitzSpinView.spinFrame((BlitzSpinView)view, startValue, endValue, duration, (BlitzSizeProxy)payload, date);
        }
    }
}
