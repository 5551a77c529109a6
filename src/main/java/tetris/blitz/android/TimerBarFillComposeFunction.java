/*
 * Forwards a stored TimerBarFillView and the compose arguments to its fill, track or body compose
 * method, and returns that method's result.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Compose lambda holder; caseIndex selects which body runs.
public final class TimerBarFillComposeFunction implements Function3 {
    public final int caseIndex;
    public final TimerBarFillView view;

    public TimerBarFillComposeFunction(TimerBarFillView view, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        int caseIndex = this.caseIndex;
        TimerBarFillView timerBarFillView = this.view;
        // Unlike the sibling holders, all casts and the unboxing happen once before the switch, so
        // a bad argument fails the same way whatever the index.
        ComposeContext composeContext = (ComposeContext) p1;
        Composer composer = (Composer) p2;
        int changed = ((Integer) p3).intValue();
        // 0 composes the fill layer, 1 the track layer, and any other value the bar body.
        switch (caseIndex) {
            case 0:
                return TimerBarFillView.composeFillLayer(timerBarFillView, composeContext, composer, changed);
            case 1:
                return TimerBarFillView.composeTrackLayer(timerBarFillView, composeContext, composer, changed);
            default:
                return TimerBarFillView.composeBarBody(timerBarFillView, composeContext, composer, changed);
        }
    }
}
