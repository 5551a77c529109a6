/*
 * Value type for one cell in the spinner solver: a row and column plus four flags. Equality and
 * hashing both cover all six fields, so two cells match only when their position and every flag
 * agree.
 */
package tetris.blitz.android

import skip.lib.Hasher

class SpinnerSolverCell {
    internal val row: Int
    internal val col: Int
    internal val isRemovable: Boolean
    internal val isLineClearable: Boolean
    internal val isCascade: Boolean
    internal val isFrenzy: Boolean

    constructor(row: Int, col: Int, isRemovable: Boolean, isLineClearable: Boolean, isCascade: Boolean, isFrenzy: Boolean) {
        this.row = row
        this.col = col
        this.isRemovable = isRemovable
        this.isLineClearable = isLineClearable
        this.isCascade = isCascade
        this.isFrenzy = isFrenzy
    }

    override fun equals(other: Any?): Boolean {
        if (other !is SpinnerSolverCell) return false
        return row == other.row && col == other.col && isRemovable == other.isRemovable && isLineClearable == other.isLineClearable && isCascade == other.isCascade && isFrenzy == other.isFrenzy
    }

    /**
     * Folds the fields into the hash in declaration order, starting from 1, using the same six
     * fields that equals compares, so equal cells always hash alike.
     */
    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, row)
        result = Hasher.combine(result, col)
        result = Hasher.combine(result, isRemovable)
        result = Hasher.combine(result, isLineClearable)
        result = Hasher.combine(result, isCascade)
        result = Hasher.combine(result, isFrenzy)
        return result
    }
}
