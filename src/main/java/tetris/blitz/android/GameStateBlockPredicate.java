/*
 * Tests a PlacedBlock against one of two GameState checks, passing the stored cell set, integer
 * index and state ahead of the block. The boolean result is boxed to fit Function1.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Set;

// Placed-block predicate; caseIndex selects which check runs.
public final class GameStateBlockPredicate implements Function1<Object, Object> {
    public final int caseIndex;
    public final Set cells;
    public final int index;
    public final GameState state;

    /**
     * The set, index and state are captured once here and reused on every call.
     */
    public GameStateBlockPredicate(Set cells, int index, GameState state, int caseIndex) {
        this.caseIndex = caseIndex;
        this.cells = cells;
        this.index = index;
        this.state = state;
    }

    @Override public Object invoke(Object p1) {
        int caseIndex = this.caseIndex;
        GameState state = this.state;
        int index = this.index;
        Set set = this.cells;
        PlacedBlock placedBlock = (PlacedBlock) p1;
        boolean result;
        switch (caseIndex) {
            case 0:
                // Case 0 calls isQuakeRippleCandidate; every other index calls applyQuakeRipple2,
                // whose boolean result is returned the same way.
                result = GameState.isQuakeRippleCandidate(set, index, state, placedBlock);
                break;
            default:
                result = GameState.applyQuakeRipple2(set, index, state, placedBlock);
                break;
        }
        return Boolean.valueOf(result);
    }
}
