/*
 * Binds a Set of cells and a GameState to one of five GameState functions, so the pair can be
 * passed wherever a one-argument function is expected.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Set;

public final class GameStatePredicate implements Function1 {
    public final GameState state;
    public final Set cells;
    public final int branch;

    public GameStatePredicate(Set set, GameState gameState, int i) {
        this.branch = i;
        this.state = gameState;
        this.cells = set;
    }

    public final Object invoke(Object value) {
        // Branches 0 and 3 and the default cast the input to PlacedBlock, while branches 1 and 2
        // cast it to Integer, so the input type must match the branch.
        return switch (this.branch) {
            case 0 -> GameState.containsPlacedBlock(this.cells, this.state, (PlacedBlock) value);
            case 1 -> GameState.performClearCycle2(this.cells, this.state, (Integer) value);
            case 2 -> GameState.normalizeShatteredFrenzyMinosCheck(this.cells, this.state, (Integer) value);
            case 3 -> GameState.keepsPlacedBlock(this.cells, this.state, (PlacedBlock) value);
            default -> GameState.lineClearableBlockIDs2(this.cells, this.state, (PlacedBlock) value);
        };
    }

    /**
     * This constructor always sets branch 1, so every instance made here expects an Integer and
     * calls performClearCycle2.
     */
    public GameStatePredicate(GameState state, Set cells) {
        this.branch = 1;
        this.state = state;
        this.cells = cells;
    }
}
