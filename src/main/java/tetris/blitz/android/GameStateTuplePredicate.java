/*
 * Binds a GameState and a reference tuple so that a candidate Tuple2 can be compared against them
 * through a Function1. Both branches receive the state, the reference tuple and the candidate in
 * that order. Kind 0 uses matchesRawTSpinKind and any other kind uses rawTSpinKindMatches.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Tuple2;

/**
 * Predicate over tuples bound to a game state and a reference tuple; {@code kind} selects the check.
 */
public final class GameStateTuplePredicate implements Function1 {
    public final int kind;
    public final GameState state;
    public final Tuple2 tuple;

    public GameStateTuplePredicate(GameState gameState, Tuple2 tuple2, int kind) {
        this.kind = kind;
        this.state = gameState;
        this.tuple = tuple2;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        Tuple2 tuple2 = this.tuple;
        GameState gameState = this.state;
        // The candidate is cast before branching, so an argument that is not a Tuple2 fails with
        // ClassCastException for either kind.
        Tuple2 candidate = (Tuple2)value;
        switch (kind) {
            default: {
                return GameState.rawTSpinKindMatches(gameState, tuple2, candidate);
            }
            case 0: 
        }
        return GameState.matchesRawTSpinKind(gameState, tuple2, candidate);
    }
}
