/*
 * Exposes two MatchReplayScrubber entry points as Function1: one handles a Timer tick and the
 * other seeks to a position given as a Double. The scrubber and the index are bound at
 * construction.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Timer;

/** Two scrubber lambda bodies in one class; {@code $id} picks which one runs. */
public final class MatchReplayScrubberLambda implements Function1 {
    public final int $id;
    public final MatchReplayScrubber scrubber;

    public MatchReplayScrubberLambda(MatchReplayScrubber scrubber, int index) {
        this.$id = index;
        this.scrubber = scrubber;
    }

    @Override
    public final Object invoke(Object arg0) {
        switch($id) {
            case 0: return MatchReplayScrubber.timerTick(this.scrubber, (Timer) arg0);
            // Every index other than 0 seeks; the argument must then be a Double, and an Integer
            // fails the cast.
            default: return MatchReplayScrubber.seekTo(this.scrubber, (Double) arg0);
        }
    }
}
