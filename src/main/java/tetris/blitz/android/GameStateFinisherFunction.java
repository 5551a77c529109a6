/*
 * Captures a GameState, a UUID and a FinisherType so that one of six finisher steps can run later
 * as a no-argument callback. The kind picks the step, begin, apply, advance, reveal, clear or
 * complete, and each step receives the same state, UUID and type.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.foundation.UUID;

public final class GameStateFinisherFunction implements Function0 {
    public final FinisherType finisherType;
    public final int kind;
    public final GameState state;
    public final UUID uuid;

    /**
     * Takes the UUID before the FinisherType; the second constructor takes them in the opposite
     * order but fills the same fields.
     */
    public GameStateFinisherFunction(GameState target, UUID uuid, FinisherType finisherType, int kind) {
        this.kind = kind;
        this.state = target;
        this.uuid = uuid;
        this.finisherType = finisherType;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        FinisherType finisherType = this.finisherType;
        UUID uuid = this.uuid;
        GameState gameState = this.state;
        // Kinds 5 and up, and negatives, run completeFinisher.
        switch (kind) {
            case 0:
                return GameState.beginFinisher(gameState, uuid, finisherType);
            case 1:
                return GameState.applyFinisher(gameState, uuid, finisherType);
            case 2:
                return GameState.advanceFinisher(gameState, uuid, finisherType);
            case 3:
                return GameState.revealFinisher(gameState, uuid, finisherType);
            case 4:
                return GameState.clearFinisher(gameState, uuid, finisherType);
            default:
                return GameState.completeFinisher(gameState, uuid, finisherType);
        }
    }

    public GameStateFinisherFunction(GameState target, FinisherType finisherType, UUID uuid, int kind) {
        this.kind = kind;
        this.state = target;
        this.finisherType = finisherType;
        this.uuid = uuid;
    }
}
