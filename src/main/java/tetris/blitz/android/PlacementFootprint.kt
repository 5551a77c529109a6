/*
 * Turns a placement into an order-independent value: its sorted occupied cells alone decide
 * equality and hashing, so placements covering the same cells match.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Hasher

internal class PlacementFootprint(placement: GameState.SmartPlacement) {
    // Cells ordered by row, then by column, so equal footprints compare equal
    internal val cells: Array<GameState.PlacementCell> = placement.occupiedCells.sorted { a, b -> sortsCellBefore(a, b) }

    override fun equals(other: Any?): Boolean {
        if (other !is PlacementFootprint) return false
        return cells == other.cells
    }

    /**
     * Hashes only the sorted cells, so it agrees with equals.
     */
    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, cells)
        return result
    }

    companion object {
        /**
         * Row decides first and column breaks ties, so (row 1, col 5) sorts before (row 2, col 0);
         * two equal cells give false.
         */
        @JvmStatic
        fun sortsCellBefore(a: GameState.PlacementCell, b: GameState.PlacementCell): Boolean = a.row < b.row || (a.row == b.row && a.col < b.col)
    }
}
