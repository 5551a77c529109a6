/*
 * Defers starting or stopping the fill of one captured TimerBarFillView until invoked as a Kotlin
 * Function0; caseIndex 0 starts it and any other value stops it.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

// Calls the TimerBarFillView helper selected by caseIndex.
public final class TimerBarFillViewThunk implements Function0 {
    public final int caseIndex;
    public final TimerBarFillView view;

    public TimerBarFillViewThunk(TimerBarFillView view, int caseIndex) {
        this.view = view;
        this.caseIndex = caseIndex;
    }

    @Override
    public Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return TimerBarFillView.timerBarFillStart(this.view);
            default:
                return TimerBarFillView.timerBarFillStop(this.view);
        }
    }
}
