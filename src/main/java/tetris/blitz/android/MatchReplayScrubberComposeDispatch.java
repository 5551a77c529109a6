/*
 * Supplies a MatchReplayScrubber's track or thumb as Compose content. invoke() receives the
 * context, the composer and an Integer in that order, and forwards them with the scrubber to the
 * chosen builder.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class MatchReplayScrubberComposeDispatch implements Function3 {

    // Selects which lambda body invoke() runs.
    public final int classId;
    public final MatchReplayScrubber scrubber;

    public MatchReplayScrubberComposeDispatch(MatchReplayScrubber scrubber, int classId) {
        this.classId = classId;
        this.scrubber = scrubber;
    }

    @Override
    public Object invoke(Object object, Object object2, Object object3) {
        switch (this.classId) {
            case 0:
                return MatchReplayScrubber.scrubberTrackContent(this.scrubber, (ComposeContext)object, (Composer)object2, (Integer)object3);
        }
        // Every classId other than 0 renders the thumb. The three arguments are cast, so a caller
        // that passes them in another order gets a ClassCastException.
        return MatchReplayScrubber.scrubberThumbContent(this.scrubber, (ComposeContext)object, (Composer)object2, (Integer)object3);
    }
}
