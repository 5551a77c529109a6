/*
 * Captures a board position, a pivot, a cell array and a SpinnerSearchState, so one of two
 * LegacySpinnerTSpinSolver checks can be applied to each MinoCellCoordinate through a Kotlin
 * Function1. The six captured values are fixed at construction and forwarded on every call
 * together with the coordinate. The coordinate must be a MinoCellCoordinate, or the cast throws.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Array;

public final class SpinnerSolverPredicate implements Function1 {
    public final int dispatchIndex;
    public final int columnIndex;
    public final int pivotColumn;
    public final int pivotRow;
    public final int rowIndex;
    public final Array cells;
    public final SpinnerSearchState searchState;

    @Override
    public final Object invoke(Object coordinate) {
        switch (this.dispatchIndex) {
            case 0:
                // The arguments go in this order: row, column, state, pivot row, pivot column,
                // cells, coordinate. This differs from the field declaration order but matches the
                // constructor's parameter order.
                return LegacySpinnerTSpinSolver.Companion.isCoordinateValid(this.rowIndex, this.columnIndex, this.searchState, this.pivotRow, this.pivotColumn, this.cells, (MinoCellCoordinate) coordinate);
            default:
                return LegacySpinnerTSpinSolver.Companion.isCoordinateOccupied(this.rowIndex, this.columnIndex, this.searchState, this.pivotRow, this.pivotColumn, this.cells, (MinoCellCoordinate) coordinate);
        }
    }

    /**
     * A dispatchIndex of 0 selects isCoordinateValid and any other value selects
     * isCoordinateOccupied. Nothing checks the range.
     */
    public SpinnerSolverPredicate(int rowIndex, int columnIndex, SpinnerSearchState searchState, int pivotRow, int pivotColumn, Array cells, int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
        this.searchState = searchState;
        this.pivotRow = pivotRow;
        this.pivotColumn = pivotColumn;
        this.cells = cells;
    }
}
