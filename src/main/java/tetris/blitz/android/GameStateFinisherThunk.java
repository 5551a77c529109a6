/*
 * Captures a GameState and a FinisherType, so a deferred call can run later as a Kotlin Function0
 * with no arguments. Index 0 calls finisherCompletionHandler and any other index calls
 * scheduleSelectedFinisherRepeatIfNeeded2. Each receives the state first and the finisher type
 * second, and its result is returned.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class GameStateFinisherThunk implements Function0 {
    public final int dispatchIndex;
    public final FinisherType finisherType;
    public final GameState state;

    @Override
    public final Object invoke() {
        switch (this.dispatchIndex) {
            case 0:
                return GameState.finisherCompletionHandler(this.state, this.finisherType);
            default:
                return GameState.scheduleSelectedFinisherRepeatIfNeeded2(this.state, this.finisherType);
        }
    }

    public GameStateFinisherThunk(GameState state, FinisherType finisherType, int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.state = state;
        this.finisherType = finisherType;
    }
}
