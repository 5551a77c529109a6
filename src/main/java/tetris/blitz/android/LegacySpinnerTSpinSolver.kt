package tetris.blitz.android

import kotlin.jvm.internal.Ref
import skip.lib.Array
import skip.lib.Dictionary
import skip.lib.arrayOf
import skip.lib.dictionaryOf
import skip.lib.sref

/**
 * The older spinner solver: a best-first search from the spawn in which the T carves removable cells
 * out of its way as it moves, until a rotation locks it as a line-clearing T-spin. Cells
 * are named by their index in the solver's cell list; a state that reaches a place with more
 * removals and no shorter path than one seen before is dropped.
 */
internal class LegacySpinnerTSpinSolver(private val width: Int, private val height: Int, cells: Array<SpinnerSolverCell>) {
    private val cells: Array<SpinnerSolverCell> = cells.filter { it.row in 0 until height && it.col in 0 until width }
    private val coordinates: Array<MinoCellCoordinate> = this.cells.map { MinoCellCoordinate(it.row, it.col) }
    // The index of the cell at row * width + col, or -1 where the board is empty.
    private val grid: Array<Int> = Array(-1, width * height)
    private var heap = SpinnerStateHeap()
    private var visited: Dictionary<SpinnerLogicalState, Array<SpinnerSearchLabel>> = dictionaryOf()
    // Parent serial and input of every state made, by serial; the start has parent -1.
    private var parents: Array<Int> = arrayOf()
    private var inputs: Array<Int> = arrayOf()
    private var expanded = 0

    init {
        for ((index, cell) in this.cells.enumerated()) {
            grid[cell.row * width + cell.col] = index
        }
    }

    internal fun solve(budget: Int): SpinnerSolverOutcome {
        val start = advance(null, width / 2 - 1, 0, 0, false, false, -1) ?: return SpinnerSolverOutcome(expandedStateCount = expanded, reachedSearchBudget = false)
        enqueue(start)
        while (!heap.isEmpty) {
            if (expanded >= budget) {
                return SpinnerSolverOutcome(expandedStateCount = expanded, reachedSearchBudget = true)
            }
            val state = heap.pop()!!
            expanded += 1
            val solution = solution(state)
            if (solution != null) {
                return SpinnerSolverOutcome(solution, expanded, false)
            }
            // Inputs 0, 1 and 2 shift left, shift right and drop a row; 3 and 4 rotate by +1 and -1.
            for (input in 0 until 5) {
                step(state, input)?.let { enqueue(it) }
            }
        }
        return SpinnerSolverOutcome(expandedStateCount = expanded, reachedSearchBudget = false)
    }

    private fun step(state: SpinnerSearchState, input: Int): SpinnerSearchState? {
        if (input < 3) {
            val x = state.x + (if (input == 0) -1 else if (input == 1) 1 else 0)
            return advance(state, x, state.y + (if (input == 2) 1 else 0), state.rotation, false, false, input)
        }
        val clockwise = input == 3
        val rotation = (state.rotation + (if (clockwise) 1 else 3)) % 4
        for ((kicker, kick) in getKickOffsets(TetrominoShape.T, state.rotation, clockwise).enumerated()) {
            // The first kick that no wall or kept cell blocks is the one the game takes once the
            // cells in its way are gone, so the rotation carves them.
            if (carvable(state.x + kick.element0, state.y + kick.element1, rotation)) {
                return advance(state, state.x + kick.element0, state.y + kick.element1, rotation, true, kicker == 4, input)
            }
        }
        return null
    }

    /** The state after moving to x, y and rotation, carving the cells in the way; null where a wall or a kept cell blocks. */
    private fun advance(from: SpinnerSearchState?, x: Int, y: Int, rotation: Int, rotated: Boolean, fifth: Boolean, input: Int): SpinnerSearchState? {
        var removed = (from?.removed ?: arrayOf()).sref()
        var removalOrder = (from?.removalOrder ?: arrayOf()).sref()
        for (mino in minos(x, y, rotation)) {
            val index = occupant(mino.col, mino.row) ?: return null
            if (index < 0 || removed.contains { indexMatches(index, it) }) {
                continue
            }
            if (!cells[index].isRemovable) {
                return null
            }
            removed.append(index)
            removalOrder.append(index)
        }
        if (removed.count > maxRemovals) {
            return null
        }
        val serial = parents.count
        parents.append(from?.serial ?: -1)
        inputs.append(input)
        val sortedRemoved = removed.sorted()
        return SpinnerSearchState(x, y, rotation, rotated, fifth, sortedRemoved, removalOrder, (from?.pathLength ?: -1) + 1, serial, linesCleared(x, y, rotation, sortedRemoved))
    }

    private fun enqueue(state: SpinnerSearchState) {
        val logical = SpinnerLogicalState(state.x, state.y, state.rotation, state.lastMoveWasRotation, state.usedFifthRotationTest)
        val labels = visited[logical] ?: arrayOf()
        if (labels.contains { isLabelMatch(state, it) }) {
            return
        }
        var kept = labels.filter { isLabelAllowed(state, it) }
        kept.append(SpinnerSearchLabel(state.removed, state.pathLength))
        visited[logical] = kept
        heap.push(state)
    }

    /** A solution when the last input was a rotation that locks the T as a full spin clearing a line, and replays on the carved board. */
    private fun solution(state: SpinnerSearchState): SpinnerSolution? {
        if (!state.lastMoveWasRotation || state.targetLinePotential <= 0 || !fullSpin(state)) {
            return null
        }
        // It locks only if a drop of one row meets the floor or a cell left on the board.
        val grounded = minos(0, 0, state.rotation).contains { offset ->
            state.y + offset.row + 1 >= height || coordinates.contains { isCoordinateOccupied(offset.row, offset.col, state, state.y + 1, state.x, cells, it) }
        }
        if (!grounded) {
            return null
        }
        var path: Array<Int> = arrayOf()
        var serial = state.serial
        while (parents[serial] >= 0) {
            path.append(inputs[serial])
            serial = parents[serial]
        }
        path = path.reversed()
        if (!replays(state, path)) {
            return null
        }
        return SpinnerSolution(linesCleared = state.targetLinePotential, removalCells = state.removalOrder.map { coordinates[it] }, finalX = state.x, finalY = state.y, finalRotation = state.rotation, pathLength = state.pathLength, inputPath = path)
    }

    // Plays the path from the spawn with every removal made first, as the game will.
    private fun replays(state: SpinnerSearchState, path: Array<Int>): Boolean {
        var x = width / 2 - 1
        var y = 0
        var rotation = 0
        var rotated = false
        var fifth = false
        for (input in path) {
            if (input < 3) {
                x += if (input == 0) -1 else if (input == 1) 1 else 0
                y += if (input == 2) 1 else 0
                rotated = false
                fifth = false
                if (!fits(x, y, rotation, state.removed)) {
                    return false
                }
                continue
            }
            val clockwise = input == 3
            val next = (rotation + (if (clockwise) 1 else 3)) % 4
            val kicks = getKickOffsets(TetrominoShape.T, rotation, clockwise)
            val kicker = kicks.firstIndex { fits(x + it.element0, y + it.element1, next, state.removed) } ?: return false
            x += kicks[kicker].element0
            y += kicks[kicker].element1
            rotation = next
            rotated = true
            fifth = kicker == 4
        }
        return isSameState(state, SpinnerSearchState(x, y, rotation, rotated, fifth, state.removed, state.removalOrder, path.count, state.serial))
    }

    // Three of the four cells diagonal to the T's centre must be filled, the two in front of its nub
    // among them unless the rotation took the fifth kick.
    private fun fullSpin(state: SpinnerSearchState): Boolean {
        val centerX = state.x + (if (state.rotation == 1) 0 else 1)
        val centerY = state.y + (if (state.rotation == 2) 0 else 1)
        val topLeft = filled(centerX - 1, centerY - 1, state.removed)
        val topRight = filled(centerX + 1, centerY - 1, state.removed)
        val bottomLeft = filled(centerX - 1, centerY + 1, state.removed)
        val bottomRight = filled(centerX + 1, centerY + 1, state.removed)
        if (listOf(topLeft, topRight, bottomLeft, bottomRight).count { it } < 3) {
            return false
        }
        return state.usedFifthRotationTest || when (state.rotation) {
            0 -> topLeft && topRight
            1 -> topRight && bottomRight
            2 -> bottomLeft && bottomRight
            else -> topLeft && bottomLeft
        }
    }

    // Walls, the floor and anything above the four hidden rows count as filled.
    private fun filled(col: Int, row: Int, removed: Array<Int>): Boolean {
        val index = occupant(col, row) ?: return true
        return index >= 0 && !removed.contains(index)
    }

    /** Rows the T completes where it stands; a row with an unclearable cell, or a cascade cell without a frenzy cell, does not count. */
    private fun linesCleared(x: Int, y: Int, rotation: Int, removed: Array<Int>): Int {
        val minos = minos(x, y, rotation)
        var lines = 0
        for (row in (y until y + 3).filter { it in 0 until height }) {
            val pieceCols = minos.filter { it.row == row }.map { it.col }
            if (pieceCols.isEmpty) {
                continue
            }
            var full = true
            var blocked = false
            var cascade = false
            var frenzy = false
            for (col in 0 until width) {
                val index = grid[row * width + col]
                if (index < 0 || removed.contains(index)) {
                    full = full && pieceCols.contains(col)
                    continue
                }
                blocked = blocked || !cells[index].isLineClearable
                cascade = cascade || cells[index].isCascade
                frenzy = frenzy || cells[index].isFrenzy
            }
            if (full && !blocked && (!cascade || frenzy)) {
                lines += 1
            }
        }
        return lines
    }

    private fun carvable(x: Int, y: Int, rotation: Int): Boolean {
        return minos(x, y, rotation).allSatisfy { mino ->
            val index = occupant(mino.col, mino.row)
            index != null && (index < 0 || cells[index].isRemovable)
        }
    }

    private fun fits(x: Int, y: Int, rotation: Int, removed: Array<Int>): Boolean {
        return minos(x, y, rotation).allSatisfy { mino ->
            val index = occupant(mino.col, mino.row)
            index != null && (index < 0 || removed.contains(index))
        }
    }

    /** The cell index at col and row, -1 where empty (the four hidden rows above the board too), null outside. */
    private fun occupant(col: Int, row: Int): Int? {
        if (col < 0 || col >= width || row >= height || row < -4) {
            return null
        }
        return if (row < 0) -1 else grid[row * width + col]
    }

    private fun minos(x: Int, y: Int, rotation: Int): Array<MinoCellCoordinate> {
        var minos: Array<MinoCellCoordinate> = arrayOf()
        for ((row, bits) in shapes[rotation].enumerated()) {
            for (col in 0 until 3) {
                if ((bits and (1 shl col)) != 0) {
                    minos.append(MinoCellCoordinate(y + row, x + col))
                }
            }
        }
        return minos
    }

    companion object {
        // The T's rows per rotation, bit col set per mino, in the boxes the kick tables expect.
        private val shapes: Array<Array<Int>> = arrayOf(arrayOf(0b010, 0b111), arrayOf(0b01, 0b11, 0b01), arrayOf(0b111, 0b010), arrayOf(0b10, 0b11, 0b10))
        private const val maxRemovals = 16

        /** The label needed no more removals and no longer a path, so it covers the state. */
        @JvmStatic
        fun isLabelMatch(state: SpinnerSearchState, label: SpinnerSearchLabel): Boolean = label.pathLength <= state.pathLength && state.removed.containsAll(label.removed)

        @JvmStatic
        fun isLabelAllowed(state: SpinnerSearchState, label: SpinnerSearchLabel): Boolean = !isLabelExcluded(state, label)

        /** The state covers the label, which is then dropped. */
        @JvmStatic
        fun isLabelExcluded(state: SpinnerSearchState, label: SpinnerSearchLabel): Boolean = state.pathLength <= label.pathLength && label.removed.containsAll(state.removed)

        @JvmStatic
        fun labelMatches(label: SpinnerSearchLabel, other: SpinnerSearchLabel): Boolean = label.removed == other.removed && label.pathLength == other.pathLength

        @JvmStatic
        fun isSameState(state: SpinnerSearchState, other: SpinnerSearchState): Boolean {
            return state.x == other.x && state.y == other.y && state.rotation == other.rotation && state.lastMoveWasRotation == other.lastMoveWasRotation && state.usedFifthRotationTest == other.usedFifthRotationTest && state.removed == other.removed
        }

        @JvmStatic
        fun indexMatches(bound: Int, value: Int): Boolean = value == bound

        /** The coordinate is the cell under the mino at rowIndex, columnIndex of a T at pivotRow, pivotColumn, and may be carved or already is. */
        @JvmStatic
        fun isCoordinateValid(rowIndex: Int, columnIndex: Int, searchState: SpinnerSearchState, pivotRow: Int, pivotColumn: Int, cells: Array<SpinnerSolverCell>, coordinate: MinoCellCoordinate): Boolean {
            if (coordinate.row != pivotRow + rowIndex || coordinate.col != pivotColumn + columnIndex) {
                return false
            }
            val index = cells.firstIndex { it.row == coordinate.row && it.col == coordinate.col } ?: return true
            return cells[index].isRemovable || searchState.removed.contains(index)
        }

        /** The coordinate is the cell under that mino and is still on the board. */
        @JvmStatic
        fun isCoordinateOccupied(rowIndex: Int, columnIndex: Int, searchState: SpinnerSearchState, pivotRow: Int, pivotColumn: Int, cells: Array<SpinnerSolverCell>, coordinate: MinoCellCoordinate): Boolean {
            if (coordinate.row != pivotRow + rowIndex || coordinate.col != pivotColumn + columnIndex) {
                return false
            }
            val index = cells.firstIndex { it.row == coordinate.row && it.col == coordinate.col } ?: return false
            return !searchState.removed.contains(index)
        }

        // Reads and writes of captured search tables.
        @JvmStatic
        fun readCandidateRotations(ref: Ref.ObjectRef<Any?>): Any? = ref.element

        @JvmStatic
        fun readBestSolution(ref: Ref.ObjectRef<Any?>): Any? = ref.element

        @JvmStatic
        fun readVisitedStates(ref: Ref.ObjectRef<Any?>): Any? = ref.element

        @JvmStatic
        fun dictionaryLambda0(ref: Ref.ObjectRef<Any?>, value: Dictionary<*, *>) {
            ref.element = value
        }

        @JvmStatic
        fun dictionaryLambda1(ref: Ref.ObjectRef<Any?>, value: Dictionary<*, *>) {
            ref.element = value
        }

        @JvmStatic
        fun dictionaryLambda2(ref: Ref.ObjectRef<Any?>, value: Dictionary<*, *>) {
            ref.element = value
        }
    }
}
