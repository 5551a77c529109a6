/*
 * Binds a game state, a boolean and an index into a no-argument function. invoke hands the state
 * and the same stored boolean to the step the index picks.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/**
 * Runs one of the game state's flag-driven steps, chosen by index.
 */
@SuppressWarnings("all")
public final class GameStateFlagRouter implements Function0 {
    public final int index;
    public final GameState state;
    public final boolean flag;

    public GameStateFlagRouter(GameState state, boolean value, int index) {
        this.index = index;
        this.state = state;
        this.flag = value;
    }

    @Override
    public Object invoke() {
        switch (this.index) {
            case 0:
                return GameState.resolveMatchReplayTerminalState(this.state, this.flag);
            case 1:
                return GameState.handleToggle(this.state, this.flag);
            // Index 2 or any unmatched index completes the cosmic shift powerup step.
            default:
                return GameState.completeCosmicShiftPowerupStep(this.state, this.flag);
        }
    }
}
