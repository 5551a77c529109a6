/*
 * Captures a GameState and a long time value. When invoked with no arguments, it runs one of six
 * timer handlers on that state, line clear, drop, spawn, combo, powerup or boost, each given the
 * same captured time.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class GameStateTimeFunction implements Function0 {
    public final int kind;
    public final GameState state;
    public final long time;

    public GameStateTimeFunction(GameState target, long time, int kind) {
        this.kind = kind;
        this.state = target;
        this.time = time;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        long j = this.time;
        GameState gameState = this.state;
        // Kinds 0 to 4 select the first five handlers in order; every other value runs
        // onBoostTimer.
        switch (kind) {
            case 0:
                return GameState.onLineClearTimer(gameState, j);
            case 1:
                return GameState.onDropTimer(gameState, j);
            case 2:
                return GameState.onSpawnTimer(gameState, j);
            case 3:
                return GameState.onComboTimer(gameState, j);
            case 4:
                return GameState.onPowerupTimer(gameState, j);
            default:
                return GameState.onBoostTimer(gameState, j);
        }
    }
}
