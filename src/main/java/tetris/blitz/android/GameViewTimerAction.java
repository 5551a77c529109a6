/*
 * Turns a timer tick into a GameView callback. invoke casts its argument to a Timer and passes it,
 * with the view and the timestamp captured at construction, to onGravityTick for tag 0 or to
 * onLockDelayTick otherwise.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Timer;

public final class GameViewTimerAction implements Function1 {
    public final int tag;
    public final GameView view;
    /**
     * Fixed when the action is built, so every tick handled by one instance sees the same value.
     */
    public final long timestamp;

    public GameViewTimerAction(GameView gameView, long j, int i) {
        this.tag = i;
        this.view = gameView;
        this.timestamp = j;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        Timer timer = (Timer) p1;
        switch (this.tag) {
            case 0:
                return GameView.onGravityTick(this.view, this.timestamp, timer);
            default:
                return GameView.onLockDelayTick(this.view, this.timestamp, timer);
        }
    }
}
