/*
 * Adapts a BlitzAnimationTimelineView into a one-argument function that receives a Date and hands
 * it to one of two timeline handlers.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;

public final class BlitzAnimationTimelineDispatcher implements Function1 {
    public final BlitzAnimationTimelineView view;

    // Chooses which timeline method invoke() forwards to
    public final int selector;

    public BlitzAnimationTimelineDispatcher(BlitzAnimationTimelineView view, int selector) {
        this.selector = selector;
        this.view = view;
    }

    @Override
    public final Object invoke(Object p1) {

        // Selector 0 uses handleTimelineDate0 and all other values use handleTimelineDate1. A
        // non-Date argument throws ClassCastException, while null passes the cast unchanged.
        switch (selector) {
            default:
                return BlitzAnimationTimelineView.handleTimelineDate1(this.view, (Date) p1);

            case 0:
                return BlitzAnimationTimelineView.handleTimelineDate0(this.view, (Date) p1);
        }
    }
}
