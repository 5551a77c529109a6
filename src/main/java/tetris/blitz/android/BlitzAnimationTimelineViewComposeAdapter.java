/*
 * Binds a BlitzAnimationTimelineView to a Kotlin Function3 for composable content. It passes the
 * stored view and the received ComposeContext, Composer and int to either the timeline content
 * function or the frame content function.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/**
 * A Kotlin function wrapper that adapts a receiver member to a function type
 *
 */
public final class BlitzAnimationTimelineViewComposeAdapter implements Function3 {
    public final int selector;
    public final BlitzAnimationTimelineView view;

    public BlitzAnimationTimelineViewComposeAdapter(BlitzAnimationTimelineView blitzAnimationTimelineView, int selector) {
        this.selector = selector;
        this.view = blitzAnimationTimelineView;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        BlitzAnimationTimelineView blitzAnimationTimelineView = this.view;
        ComposeContext composeContext = (ComposeContext) p1;
        Composer composer = (Composer) p2;
        // Unboxed before the switch, so a null third argument throws NullPointerException
        // whichever target is selected.
        int intValue = (Integer) p3;
        switch (this.selector) {
            case 0:
                return BlitzAnimationTimelineView.timelineContent(blitzAnimationTimelineView, composeContext, composer, intValue);
            // Any selector other than 0 renders frame content.
            default:
                return BlitzAnimationTimelineView.frameContent(blitzAnimationTimelineView, composeContext, composer, intValue);
        }
    }
}
