/*
 * Deferred call that captures a double and a GameState, then on invoke passes both, value first,
 * to one of two static GameState methods. Selector 0 picks the finisher phase-2 target; any other
 * value picks the twin-rams target.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class GameStateDoubleThunk implements Function0 {
    public final int selector;
    public final GameState state;
    public final double value;

    public GameStateDoubleThunk(double value, GameState gameState, int i) {
        this.selector = i;
        this.state = gameState;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return GameState.activateFinisherPhase2$lambda$219$lambda$216(this.value, this.state);
            default:
                return GameState.handleTwinRamsGoatCommand$lambda$324(this.value, this.state);
        }
    }
}
