/*
 * Captures two ints and acts as a one-argument check that passes both ints and the argument to a
 * range or count test. The test is either a powerup-count check in ConsumableManager or a
 * GameState test on rows, columns or an index.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

public final class GameStateIntPairFunction implements Function1 {
    public final int kind;
    public final int first;
    public final int second;

    /**
     * Parameters arrive as first, second, kind, so the selector is the last argument, for example
     * (0, 3, 1) tests blocks against rows with the bounds 0 and 3.
     */
    public GameStateIntPairFunction(int i, int i2, int i3) {
        this.kind = i3;
        this.first = i;
        this.second = i2;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                return ConsumableManager.hasPowerupCount(this.first, this.second, (PowerupType) p0);
            case 1:
                return GameState.isBlockInRows(this.first, this.second, (PlacedBlock) p0);
            case 2:
                return GameState.isBlockInColumns(this.first, this.second, (PlacedBlock) p0);
            case 3:
                // The argument must be a non-null Integer here; a PlacedBlock or null would throw.
                return GameState.isIndexBetween(this.first, this.second, (Integer) p0);
            default:
                return GameState.isBlockOutsideRows(this.first, this.second, (PlacedBlock) p0);
        }
    }
}
