/*
 * Identifies a board cell by row and column as an immutable key. Its equality and hash code both
 * use exactly these two values.
 */
package tetris.blitz.android

import skip.lib.Hasher

internal class BoardCellKey {
    internal val row: Int
    internal val col: Int

    constructor(row: Int, col: Int) {
        this.row = row
        this.col = col
    }

    override fun equals(other: Any?): Boolean {
        if (other !is BoardCellKey) return false
        return this.row == other.row && this.col == other.col
    }
    override fun hashCode(): Int {
        // Combines row and then col into a starting value of 1 through Hasher.combine.
        var result = 1
        result = Hasher.combine(result, row)
        result = Hasher.combine(result, col)
        return result
    }
}
