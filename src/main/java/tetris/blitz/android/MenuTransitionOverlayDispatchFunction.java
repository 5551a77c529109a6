/*
 * Holds three doubles and a MenuTransitionOverlay and, as a Kotlin Function3, forwards them plus
 * the compose arguments to one of two static MenuTransitionOverlay progress-bar methods. Which
 * method runs is decided by which constructor built the instance, not by any parameter.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class MenuTransitionOverlayDispatchFunction implements Function3 {
    public final int selector;
    public final double first;
    public final MenuTransitionOverlay overlay;
    public final double second;
    public final double third;

    /**
     * Putting the first double before the overlay selects retroProgressBarCompose through selector
     * 0.
     */
    public MenuTransitionOverlayDispatchFunction(double first, MenuTransitionOverlay overlay, double second, double third) {
        selector = 0;
        this.first = first;
        this.overlay = overlay;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object obj0, Object obj1, Object obj2) {
        switch (selector) {
            case 0:
                return MenuTransitionOverlay.retroProgressBarCompose(first, overlay, second, third, (ComposeContext) obj0, (Composer) obj1, ((Integer) obj2).intValue());
            default:
                return MenuTransitionOverlay.retroProgressBarFillAndHead(first, overlay, second, third, (ComposeContext) obj0, (Composer) obj1, ((Integer) obj2).intValue());
        }
    }

    /**
     * Putting the overlay first selects retroProgressBarFillAndHead through selector 1. Both
     * targets still receive first, overlay, second, third in that order, so only the constructor's
     * parameter order differs.
     */
    public MenuTransitionOverlayDispatchFunction(MenuTransitionOverlay overlay, double first, double second, double third) {
        selector = 1;
        this.overlay = overlay;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
