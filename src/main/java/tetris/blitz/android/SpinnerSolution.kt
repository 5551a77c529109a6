/*
 * Result of a spin search: lines cleared, removed cells, final placement, path length and the
 * input path. inputPath is the only field that can change. Its setter wraps writes in willmutate
 * and didmutate. Its getter passes updateInputPath to sref as the write-back for the array it
 * returns. Equality compares all seven fields, including inputPath.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.MutableStruct
import skip.lib.arrayOf
import skip.lib.sref

class SpinnerSolution internal constructor(internal val linesCleared: Int, removalCells: Array<MinoCellCoordinate>, internal val finalX: Int, internal val finalY: Int, internal val finalRotation: Int, internal val pathLength: Int, inputPath: Array<Int> = arrayOf()) : MutableStruct {
    internal val removalCells: Array<MinoCellCoordinate> = removalCells.sref()

    @Suppress("MUTATING_WHEN_PARAMETER")
    internal var inputPath: Array<Int> = inputPath
        get() = field.sref({ updateInputPath(this, it) })
        set(newValue) {
            willmutate()
            try {
                field = newValue.sref()
            } finally {
                didmutate()
            }
        }

    /**
     * Sends the constructor path through the setter, so the stored value is an sref of the given
     * array.
     */
    init {
        this.inputPath = inputPath
    }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0

    /**
     * Reads inputPath through its getter, so the copy gets the current path.
     */
    override fun scopy(): MutableStruct = SpinnerSolution(linesCleared, removalCells, finalX, finalY, finalRotation, pathLength, inputPath)

    override fun didmutate() {
        super<MutableStruct>.didmutate()

    }

    override fun willmutate() {
        super<MutableStruct>.willmutate()

    }

    override fun equals(other: Any?): Boolean {
        if (other !is SpinnerSolution) return false
        val lhs = this
        val rhs = other
        return lhs.linesCleared == rhs.linesCleared && lhs.removalCells == rhs.removalCells && lhs.finalX == rhs.finalX && lhs.finalY == rhs.finalY && lhs.finalRotation == rhs.finalRotation && lhs.pathLength == rhs.pathLength && lhs.inputPath == rhs.inputPath
    }

    companion object {
        /** The write-back of [inputPath]'s copy. */
        @JvmStatic
        fun updateInputPath(solution: SpinnerSolution, value: Array<Int>): Unit? {
            // Assigns through the setter, so a write-back also runs the mutation hooks.
            solution.inputPath = value
            return Unit
        }
    }
}
