/*
 * Tests a PlacedBlock against a limit and a Set of cells using one of two GameState checks: branch
 * 0 uses matchesPlacedBlock and any other branch uses acceptsPlacedBlock.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Set;

public final class GameStateCellPredicate2 implements Function1 {
    public final Set cells;
    public final int limit;
    public final int branch;

    /**
     * The first int is the limit and the second is the branch. Swapping them still compiles, but
     * it changes both values.
     */
    public GameStateCellPredicate2(int i, int i2, Set set) {
        this.branch = i2;
        this.limit = i;
        this.cells = set;
    }

    public final Object invoke(Object value) {
        final PlacedBlock block = (PlacedBlock) value;
        return switch (this.branch) {
            case 0 -> GameState.matchesPlacedBlock(this.limit, this.cells, block);
            default -> GameState.acceptsPlacedBlock(this.limit, this.cells, block);
        };
    }
}
