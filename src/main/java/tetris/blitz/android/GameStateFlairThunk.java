/*
 * Pairs a GameState with its JubileeFlairPresentationState and, on invoke, passes both to
 * GameState.startFlair, advanceFlair, finishFlair or cancelFlair, for modes 0, 1, 2 and any other
 * value respectively.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class GameStateFlairThunk implements Function0 {
    public GameStateFlairThunk(GameState state, GameState.JubileeFlairPresentationState flairState, int mode) {
        this.mode = mode;
        this.state = state;
        this.flairState = flairState;
    }

    @Override
    public final Object invoke() {
        // Every branch passes the same two references, state first, matching the constructor's
        // parameter order.
        switch (this.mode) {
            case 0:
                return GameState.startFlair(this.state, this.flairState);
            case 1:
                return GameState.advanceFlair(this.state, this.flairState);
            case 2:
                return GameState.finishFlair(this.state, this.flairState);
            default:
                return GameState.cancelFlair(this.state, this.flairState);
        }
    }

    public final int mode;

    public final GameState.JubileeFlairPresentationState flairState;

    public final GameState state;
}
