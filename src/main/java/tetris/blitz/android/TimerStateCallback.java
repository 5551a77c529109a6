/*
 * Receives a Timer through the one-argument Kotlin function type and calls
 * GameState.handleTimerTick with it and the values captured at construction.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.foundation.Timer;

// Timer callback that forwards the captured game state values to GameState.
@SuppressWarnings("unchecked")
public final class TimerStateCallback implements Function1 {
    public final GameState state;
    public final int mode;
    public final Date date;
    public final double x;
    public final double y;
    public final double scale;

    /**
     * The constructor takes mode last, but handleTimerTick receives it second, right after the
     * state. The x, y and scale doubles keep their order.
     */
    public TimerStateCallback(GameState state, Date date, double x, double y, double scale, int mode) {
        this.state = state;
        this.mode = mode;
        this.date = date;
        this.x = x;
        this.y = y;
        this.scale = scale;
    }

    @Override
    public final Object invoke(Object activityResult) {
        return GameState.handleTimerTick(this.state, this.mode, this.date, this.x, this.y, this.scale, (Timer) activityResult);
    }
}
