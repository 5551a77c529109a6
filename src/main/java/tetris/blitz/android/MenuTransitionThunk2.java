/*
 * Deferred call capturing a MenuTransitionOverlay and three doubles. On invoke it hands them,
 * progress first, to one of two static overlay methods: progressFraction for selector 0 and
 * progressValue otherwise. The selector is fixed by which constructor is used rather than passed
 * in.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class MenuTransitionThunk2 implements Function0 {
    public final double progress;
    public final MenuTransitionOverlay overlay;
    public final double startValue;
    public final double endValue;
    public final int selector;

    /**
     * Putting the overlay second in the argument list sets selector 0.
     */
    public MenuTransitionThunk2(double d, MenuTransitionOverlay menuTransitionOverlay, double d2, double d3) {
        this.selector = 0;
        this.progress = d;
        this.overlay = menuTransitionOverlay;
        this.startValue = d2;
        this.endValue = d3;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return MenuTransitionOverlay.progressFraction$lambda$6(this.progress, this.overlay, this.startValue, this.endValue);
            default:
                return MenuTransitionOverlay.progressValue$lambda$32(this.progress, this.overlay, this.startValue, this.endValue);
        }
    }

    /**
     * Putting the overlay first sets selector 1. The three doubles keep the same meaning and order
     * in both constructors, so only the overlay's position chooses the target.
     */
    public MenuTransitionThunk2(MenuTransitionOverlay menuTransitionOverlay, double d, double d2, double d3) {
        this.selector = 1;
        this.overlay = menuTransitionOverlay;
        this.progress = d;
        this.startValue = d2;
        this.endValue = d3;
    }
}
