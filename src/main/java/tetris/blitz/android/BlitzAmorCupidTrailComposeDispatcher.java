/*
 * Adapts a cupid trail to a three-argument compose function. The caller-supplied kind selects
 * body, overlay or head content, and invoke forwards the cast context, composer and Integer after
 * the trail.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BlitzAmorCupidTrailComposeDispatcher implements Function3 {
    public final BlitzAmorCupidTrail trail;
    public final int kind;

    public BlitzAmorCupidTrailComposeDispatcher(BlitzAmorCupidTrail trail, int kind) {
        this.kind = kind;
        this.trail = trail;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Kind 0 gives the body and kind 1 the overlay; every other value, negatives included,
        // falls through to trailHeadContent instead of failing.
        switch (this.kind) {
            case 0:
                return BlitzAmorCupidTrail.trailBodyContent(this.trail, (ComposeContext)p1, (androidx.compose.runtime.Composer)p2, (Integer)p3);
            case 1:
                return BlitzAmorCupidTrail.trailOverlayContent(this.trail, (ComposeContext)p1, (androidx.compose.runtime.Composer)p2, (Integer)p3);
        }
        return BlitzAmorCupidTrail.trailHeadContent(this.trail, (ComposeContext)p1, (androidx.compose.runtime.Composer)p2, (Integer)p3);
    }
}
