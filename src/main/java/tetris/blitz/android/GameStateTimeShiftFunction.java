/*
 * Captures a GameState and a pending time-shift activation. On invoke, it either begins the shift
 * (kind 0) or ends it (any other kind), passing both captured values.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class GameStateTimeShiftFunction implements Function0 {
    public final GameState.PendingTimeShiftActivation activation;
    public final int kind;
    public final GameState state;

    public GameStateTimeShiftFunction(GameState target, GameState.PendingTimeShiftActivation activation, int kind) {
        this.kind = kind;
        this.state = target;
        this.activation = activation;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return GameState.beginTimeShift(this.state, this.activation);
            default:
                return GameState.endTimeShift(this.state, this.activation);
        }
    }
}
