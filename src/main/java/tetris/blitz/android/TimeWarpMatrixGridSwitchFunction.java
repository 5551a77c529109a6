/*
 * Turns an integer index into a time-warp matrix cell by calling composeMatrixCell for id 0 or
 * composeMatrixCellAlt otherwise, each time with the same stored color, grid and number.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.ui.Color;

public final class TimeWarpMatrixGridSwitchFunction implements Function1 {
    public final int id;
    public final Color color;
    public final TimeWarpMatrixGrid grid;
    public final double value;

    public TimeWarpMatrixGridSwitchFunction(Color color, TimeWarpMatrixGrid grid, double value, int id) {
        this.id = id;
        this.color = color;
        this.grid = grid;
        this.value = value;
    }

    @Override
    public final Object invoke(Object it) {
        switch (id) {
            case 0:
                // The index arrives boxed, while the stored values stay fixed across calls.
                return TimeWarpMatrixGrid.composeMatrixCell(this.color, this.grid, this.value, (Integer)it);
            default:
                return TimeWarpMatrixGrid.composeMatrixCellAlt(this.color, this.grid, this.value, (Integer)it);
        }
    }
}
