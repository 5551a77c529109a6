/*
 * Defers one of four GameState steps, bound to a fixed index, until invoke is called with no
 * arguments. Each call forwards the stored index and state, index first. Kind 0 runs the
 * super-crusher compaction step through the fall-through, 1 the queued step, 2 the blinking step,
 * and any other value the cascadist powerup step.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/**
 * Deferred game-state step bound to an index; {@code kind} selects the step.
 */
public final class GameStateIntSupplier
implements Function0 {
    public final int kind;
    public final GameState state;
    /**
     * Final and captured at construction, so repeated invokes always pass the same index.
     */
    public final int index;

    public GameStateIntSupplier(GameState gameState, int index, int kind) {
        this.kind = kind;
        this.state = gameState;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        GameState gameState = this.state;
        int index = this.index;
        switch (kind) {
            default: {
                return GameState.activateCascadistPowerupStep(index, gameState);
            }
            case 2: {
                return GameState.startBlinkingStep(index, gameState);
            }
            case 1: {
                return GameState.performQueuedStep(index, gameState);
            }
            case 0: 
        }
        return GameState.animateSuperCrusherCompactionThenClear2(index, gameState);
    }
}
