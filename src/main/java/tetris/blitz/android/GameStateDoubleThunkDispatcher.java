/*
 * Wraps a Function0 and a game state as a no-argument function. Each call hands both to one of
 * three static game-state methods chosen by kind and returns that method's result.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class GameStateDoubleThunkDispatcher implements Function0 {
    public final Function0 function;
    public final GameState state;
    public final int kind;

    public GameStateDoubleThunkDispatcher(Function0 function, GameState state, int kind) {
        this.kind = kind;
        this.function = function;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // The stored function always goes first and the state second. Kind 0 and kind 1 have their
        // own targets, and every other value goes to evaluateDelayValue.
        switch (this.kind) {
            case 0:
                return GameState.applyGeminiDeltaCellsValue(this.function, this.state);
            case 1:
                return GameState.expandedPowerupsToQueueForOdysseyPerks2(this.function, this.state);
        }
        return GameState.evaluateDelayValue(this.function, this.state);
    }
}
