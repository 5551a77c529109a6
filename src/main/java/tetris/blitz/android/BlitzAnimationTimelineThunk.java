/*
 * Holds one BlitzAnimationTimelineView and, when invoked, calls the static startTimeline for mode
 * 0 or resetTimeline for any other mode, returning that call's result.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BlitzAnimationTimelineThunk implements Function0 {
    public BlitzAnimationTimelineThunk(BlitzAnimationTimelineView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return BlitzAnimationTimelineView.startTimeline(this.view);
            // Mode 1 and any other non-zero value land here.
            default:
                return BlitzAnimationTimelineView.resetTimeline(this.view);
        }
    }

    public final int mode;

    public final BlitzAnimationTimelineView view;
}
