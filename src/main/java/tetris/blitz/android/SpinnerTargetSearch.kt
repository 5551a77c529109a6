/*
 * Finds a T-piece spin that clears lines on a board stored as per-row bitmasks, and the inputs
 * that bring the piece there from spawn; the search may remove blocking cells to make the spin
 * possible. The constructor builds the attribute masks and kick tables once. solve then carves
 * every in-bounds T footprint, plus drop-and-slide paths into each kick origin, and keeps the
 * carvings that target accepts as resting, line-clearing spins. Candidates are ranked, and for
 * each one solve rebuilds the scratch board as occupied minus its removed cells, because fits,
 * corner, hasRotationEntry and route all read that board. route runs a heap-ordered search whose
 * expanded counter is never reset, so one budget is shared by every candidate of a solve call.
 */
package tetris.blitz.android

import skip.lib.*
import skip.lib.Array
import skip.lib.Set
import kotlin.jvm.internal.Ref

/**
 * A second solve call on the same instance would start with expanded already holding the first
 * call's count.
 */
internal class SpinnerTargetSearch(
    private val width: Int,
    private val height: Int,
    cells: Array<SpinnerSolverCell>
) {
    /**
     * All-ones mask over the board's columns: with width 10 it is (1 shl 10) - 1 = 1023, and a row
     * equal to it is complete.
     */
    private val fullRow: Int
    /**
     * One bitmask per row, with bit c for column c. Each array property's getter wraps its field
     * in sref with SpinnerTargetSearchDispatcher and an index from 0 to 9; the index matches the
     * processArrayN function in the companion that sets that same field.
     */
    private var occupied: Array<Int> = arrayOf()
        get() = field.sref(SpinnerTargetSearchDispatcher(this, 0) as (Array<Int>) -> Unit)
        set(newValue) {
            field = newValue.sref()
        }
    /**
     * Cells whose isRemovable is false; carve refuses any footprint covering one, so they never
     * enter a removal set.
     */
    private var protectedMask: Array<Int> = arrayOf()
        get() = field.sref(SpinnerTargetSearchDispatcher(this, 1) as (Array<Int>) -> Unit)
        set(newValue) {
            field = newValue.sref()
        }
    /**
     * Cells that are not line-clearable; target counts a row only when none of these remain in it
     * after removal.
     */
    private var uncleared: Array<Int> = arrayOf()
        get() = field.sref(SpinnerTargetSearchDispatcher(this, 2) as (Array<Int>) -> Unit)
        set(newValue) {
            field = newValue.sref()
        }
    /**
     * Remaining cascade cells stop a row from counting as cleared unless the row also keeps a
     * frenzy cell.
     */
    private var cascades: Array<Int> = arrayOf()
        get() = field.sref(SpinnerTargetSearchDispatcher(this, 3) as (Array<Int>) -> Unit)
        set(newValue) {
            field = newValue.sref()
        }
    /**
     * A remaining frenzy cell in a row lifts the cascade restriction in target.
     */
    private var frenzy: Array<Int> = arrayOf()
        get() = field.sref(SpinnerTargetSearchDispatcher(this, 4) as (Array<Int>) -> Unit)
        set(newValue) {
            field = newValue.sref()
        }
    /**
     * Each list is tried in order, and the first offset that fits is the one used, both in route
     * and in hasRotationEntry.
     */
    private val kicks: Array<Array<Tuple2<Int, Int>>>
    /**
     * Scratch board holding occupied with one candidate's removed cells cleared. target and solve
     * overwrite it, while fits and corner read it, so it must be rebuilt before another candidate
     * is tested.
     */
    private var board: Array<Int> = arrayOf()
        get() = field.sref(SpinnerTargetSearchDispatcher(this, 5) as (Array<Int>) -> Unit)
        set(newValue) {
            field = newValue.sref()
        }
    /**
     * Indexed by key(). A value of -1 means the state is undiscovered, and enqueue relies on this
     * to admit each state once.
     */
    private var distances: Array<Int> = arrayOf()
        get() = field.sref(SpinnerTargetSearchDispatcher(this, 6) as (Array<Int>) -> Unit)
        set(newValue) {
            field = newValue.sref()
        }
    /**
     * Binary min-heap of state keys ordered by before().
     */
    private var queue: Array<Int> = arrayOf()
        get() = field.sref(SpinnerTargetSearchDispatcher(this, 7) as (Array<Int>) -> Unit)
        set(newValue) {
            field = newValue.sref()
        }
    /**
     * Key of the state each state was first reached from, or -1 for spawn; route follows it
     * backwards to rebuild the inputs.
     */
    private var parents: Array<Int> = arrayOf()
        get() = field.sref(SpinnerTargetSearchDispatcher(this, 8) as (Array<Int>) -> Unit)
        set(newValue) {
            field = newValue.sref()
        }
    /**
     * Input that reached each state: 0 left, 1 right, 2 down one row, and 3 or 4 a rotation with
     * kick direction 0 or 1.
     */
    private var actions: Array<Int> = arrayOf()
        get() = field.sref(SpinnerTargetSearchDispatcher(this, 9) as (Array<Int>) -> Unit)
        set(newValue) {
            field = newValue.sref()
        }
    /**
     * Target pose of the current route call, read by priority.
     */
    private var destinationX: Int = 0
    private var destinationY: Int = 0
    private var destinationRotation: Int = 0
    /**
     * States popped across every route call of this instance, compared against the budget.
     */
    private var expanded: Int = 0

    init {
        fullRow = (1 shl width) - 1
        occupied = Array<Int>(0, height)
        protectedMask = Array<Int>(0, height)
        uncleared = Array<Int>(0, height)
        cascades = Array<Int>(0, height)
        frenzy = Array<Int>(0, height)
        // Two kick tables per rotation: index rotation * 2 for one direction, rotation * 2 + 1 for the other.
        var kickTable: Array<Array<Tuple2<Int, Int>>> = arrayOf()
        // Only T kicks are loaded, matching the T rotations in shapes.
        for (rotation in 0 until 4) {
            val shape = TetrominoShape.T
            kickTable.append(getKickOffsets(shape, rotation, true))
            kickTable.append(getKickOffsets(shape, rotation, false))
        }
        kicks = kickTable.sref()
        // Cells outside the grid are dropped. Each in-grid cell sets its column bit in occupied
        // and in whichever attribute masks apply to it.
        for (cell in cells.sref()) {
            if (cell.row >= 0 && cell.row < height && cell.col >= 0 && cell.col < width) {
                val bit = 1 shl cell.col
                occupied[cell.row] = occupied[cell.row] or bit
                if (!cell.isRemovable) {
                    protectedMask[cell.row] = protectedMask[cell.row] or bit
                }
                if (!cell.isLineClearable) {
                    uncleared[cell.row] = uncleared[cell.row] or bit
                }
                if (cell.isCascade) {
                    cascades[cell.row] = cascades[cell.row] or bit
                }
                if (cell.isFrenzy) {
                    frenzy[cell.row] = frenzy[cell.row] or bit
                }
            }
        }
    }
    /**
     * Accepts a placement only if it clears at least one line, removes at most 16 cells, rests on
     * something, and passes fullSpin with fifth set, so any three of four corners suffice. It
     * leaves board holding occupied minus removed.
     */
    private fun target(x: Int, y: Int, rotation: Int, removed: Array<Int>): SpinnerTarget? {
        val shape = Companion.shapes[rotation].sref()
        var lines = 0
        for (row in 0 until shape.count) {
            // For each footprint row, the remaining cells plus the piece's bits must fill the row.
            // With width 4, remaining 0b1101 and piece row 0b010 at x 0 give 0b1111 = fullRow.
            val bits = occupied[y + row] and removed[y + row].inv()
            // A complete row still counts only if no unclearable cell remains, and either no
            // cascade cell remains or a frenzy cell remains too.
            if ((bits or (shape[row] shl x)) == fullRow && (uncleared[y + row] and bits) == 0 && ((cascades[y + row] and bits) == 0 || (frenzy[y + row] and bits) != 0)) {
                lines += 1
            }
        }
        if (lines <= 0) {
            return null
        }
        board = occupied
        var removalCount = 0
        // Clears removed cells from the scratch board and counts them with bits and (bits - 1),
        // which drops the lowest set bit each pass; 0b0110 takes two passes.
        for (row in 0 until height) {
            board[row] = board[row] and removed[row].inv()
            var bits = removed[row]
            while (bits != 0) {
                removalCount += 1
                bits = bits and (bits - 1)
            }
        }
        // If the piece fits one row lower, it would keep falling, so this is not a lock position.
        if (removalCount > 16 || fits(x, y + 1, rotation) || !fullSpin(x, y, rotation, true)) {
            return null
        }
        return SpinnerTarget(x = x, y = y, rotation = rotation, lines = lines, removed = removed, removalCount = removalCount)
    }
    /**
     * Checks the four diagonal neighbours of the T's centre mino: at least three must be filled,
     * and unless fifth is set, both corners on the side the single stem mino points to must be
     * among them. In rotation 0 the stem row 0b010 sits above 0b111, so the centre is (x + 1, y +
     * 1) and the two top corners are required.
     */
    private fun fullSpin(x: Int, y: Int, rotation: Int, fifth: Boolean): Boolean {
        // Rotation 1 has its centre in column x, and rotation 2 has its centre in row y; the
        // others are offset by one on both axes.
        val centerX = x + (if (rotation == 1) 0 else 1)
        val centerY = y + (if (rotation == 2) 0 else 1)
        val topLeft = if (corner(centerX - 1, centerY - 1)) 1 else 0
        val topRight = if (corner(centerX + 1, centerY - 1)) 1 else 0
        val bottomLeft = if (corner(centerX - 1, centerY + 1)) 1 else 0
        val bottomRight = if (corner(centerX + 1, centerY + 1)) 1 else 0
        if (topLeft + topRight + bottomLeft + bottomRight < 3) {
            return false
        }
        when (rotation) {
        0 -> 
            return fifth || topLeft != 0 && topRight != 0
        1 -> 
            return fifth || topRight != 0 && bottomRight != 0
        2 -> 
            return fifth || bottomLeft != 0 && bottomRight != 0
        else -> 
            return fifth || topLeft != 0 && bottomLeft != 0
        }
    }
    /**
     * Walls and floor count as filled, as does anything more than four rows above the board. The
     * four hidden rows above row 0 count as empty.
     */
    private fun corner(x: Int, y: Int): Boolean {
        if (x < 0 || x >= width || y >= height) {
            return true
        }
        if (y < -4) {
            return true
        }
        if (y < 0) {
            return false
        }
        return (board[y] and (1 shl x)) != 0
    }
    /**
     * Precheck before route: looks for a pose in a neighbouring rotation from which a single
     * rotation lands exactly on the target. For each kick, it backs the target off by that offset
     * and replays the rotation as route would, taking the first kick that fits. It succeeds only
     * if that kick maps back onto the target.
     */
    private fun hasRotationEntry(target: SpinnerTarget): Boolean {
        for (direction in 0 until 2) {
            // Direction 0 turns from rotation - 1 (written + 3 mod 4) and direction 1 from
            // rotation + 1, matching route's nextRotation.
            val from = (target.rotation + (if (direction == 0) 3 else 1)) % 4
            val entryKicks = kicks[from * 2 + direction].sref()
            for (entry in entryKicks.sref()) {
                val startX = target.x - entry.element0
                val startY = target.y - entry.element1
                if (!fits(startX, startY, from)) {
                    continue
                }
                for (exit in entryKicks.sref()) {
                    if (fits(startX + exit.element0, startY + exit.element1, target.rotation)) {
                        if (startX + exit.element0 == target.x && startY + exit.element1 == target.y) {
                            return true
                        }
                        // A different kick fitting first means the rotation lands elsewhere, so
                        // this start is abandoned.
                        break
                    }
                }
            }
        }
        return false
    }
    // Best-first search from the spawn position towards the target, returning the actions taken.
    private fun route(to: SpinnerTarget, budget: Int): Array<Int>? {
        // Spawn is column width / 2 - 1, row 0, rotation 0, which is column 4 on a 10-wide board;
        // if spawn is blocked, nothing is reachable.
        if (!fits(width / 2 - 1, 0, 0)) {
            return null
        }
        destinationX = to.x
        destinationY = to.y
        destinationRotation = to.rotation
        // One slot per key(): (height + 4) rows including the four above the board, times width
        // columns, 4 rotations and 3 history values.
        distances = Array<Int>(-1, (height + 4) * width * 12)
        parents = distances
        actions = distances
        queue = arrayOf()
        // The spawn state has history 0, distance 0 and parent -1; the -1 ends the walk back
        // through parents.
        enqueue(width / 2 - 1, 0, 0, 0, 0, -1, -1)
        while (!queue.isEmpty && expanded < budget) {
            val index = pop()
            expanded += 1
            // Inverts key(): with width 10, key 528 gives history 0, rotation 0, x 4 and y 0.
            val history = index % 3
            val rotation = (index / 3) % 4
            val x = (index / 12) % width
            val y = ((index / 12) / width) - 4
            val distance = distances[index]
            // The target counts only when the last input was a rotation (history above 0). History
            // 2 lets fullSpin accept any three corners.
            if (x == to.x && y == to.y && rotation == to.rotation && history > 0 && fullSpin(x, y, rotation, history == 2)) {
                var actions: Array<Int> = arrayOf()
                var current = index
                // Walks parents back to spawn, collecting actions in reverse, then flips them into
                // input order.
                while (parents[current] >= 0) {
                    actions.append(this.actions[current])
                    current = parents[current]
                }
                return Array(actions.reversed())
            }
            // Moves left, right and one row down; each of these resets history to 0.
            for (direction in 0 until 3) {
                val nextX = x + (if (direction == 0) -1 else (if (direction == 1) 1 else 0))
                val nextY = y + (if (direction == 2) 1 else 0)
                if (fits(nextX, nextY, rotation)) {
                    enqueue(nextX, nextY, rotation, 0, distance + 1, index, direction)
                }
            }
            // Rotation takes the first kick in table order that fits. Later kicks are not tried
            // even if they would fit.
            for (direction in 0 until 2) {
                val nextRotation = (rotation + (if (direction == 0) 1 else 3)) % 4
                val entryKicks = kicks[rotation * 2 + direction]
                for ((kicker, kick) in entryKicks.enumerated()) {
                    val nextX = x + kick.element0
                    val nextY = y + kick.element1
                    if (!fits(nextX, nextY, nextRotation)) {
                        continue
                    }
                    // The kick at index 4 sets history 2. A later rotation keeps history 2, but
                    // any move clears it.
                    val isOneCornerRotation = kicker == 4
                    enqueue(nextX, nextY, nextRotation, if (history == 2 || isOneCornerRotation) 2 else 1, distance + 1, index, 3 + direction)
                    break
                }
            }
        }
        return null
    }
    /**
     * The piece may extend up to four rows above the board; those rows are never checked for
     * collision, only rows 0 and below.
     */
    private fun fits(x: Int, y: Int, rotation: Int): Boolean {
        val shape = Companion.shapes[rotation].sref()
        if (x < 0 || x + Companion.widths[rotation] > width || y < -4 || y + shape.count > height) {
            return false
        }
        for (row in 0 until shape.count) {
            val bits = shape[row] shl x
            if (y + row >= 0 && (board[y + row] and bits) != 0) {
                return false
            }
        }
        return true
    }
    /**
     * Marks in removed every occupied cell under the footprint. It refuses footprints outside the
     * grid (including above row 0) or covering a protected cell. A false return can leave earlier
     * rows already marked, and solve discards the array whenever carve fails.
     */
    private fun carve(x: Int, y: Int, rotation: Int, removed: InOut<Array<Int>>): Boolean {
        val shape = Companion.shapes[rotation].sref()
        if (x < 0 || x + Companion.widths[rotation] > width || y < 0 || y + shape.count > height) {
            return false
        }
        for (row in 0 until shape.count) {
            val bits = shape[row] shl x
            if ((protectedMask[y + row] and bits) != 0) {
                return false
            }
            removed.value[y + row] = removed.value[y + row] or (occupied[y + row] and bits)
        }
        return true
    }
    /**
     * The first discovery of a state fixes its distance, parent and action, and later discoveries
     * are ignored. A new key sifts up while it sorts before its parent at (position - 1) / 2.
     */
    private fun enqueue(encodedX: Int, encodedY: Int, rotation: Int, history: Int, distance: Int, parent: Int, action: Int) {
        val index = key(encodedX, encodedY, rotation, history)
        if (distances[index] >= 0) {
            return
        }
        distances[index] = distance
        parents[index] = parent
        actions[index] = action
        queue.append(index)
        var position = queue.count - 1
        while (position > 0) {
            val parentPosition = (position - 1) / 2
            if (!before(queue[position], queue[parentPosition])) {
                break
            }
            queue.swapAt(position, parentPosition)
            position = parentPosition
        }
    }
    /**
     * Removes the root, moves the last key to the top and sifts it down, swapping with whichever
     * child sorts first. Callers check that the queue is not empty.
     */
    private fun pop(): Int {
        val first = queue[0]
        val last = queue.removeLast()
        if (!queue.isEmpty) {
            queue[0] = last
            var position = 0
            while (2 * position + 1 < queue.count) {
                var child = 2 * position + 1
                if (child + 1 < queue.count && before(queue[child + 1], queue[child])) {
                    child += 1
                }
                if (!before(queue[child], queue[position])) {
                    break
                }
                queue.swapAt(child, position)
                position = child
            }
        }
        return first
    }
    /**
     * Lower priority comes first; equal priorities fall back to the smaller key, so the heap order
     * is total.
     */
    private fun before(left: Int, right: Int): Boolean {
        val leftPriority = priority(left)
        val rightPriority = priority(right)
        return if (leftPriority == rightPriority) left < right else leftPriority < rightPriority
    }
    /**
     * Doubled Manhattan distance to the destination, plus 1 when the rotation differs. Pose (4, 0)
     * in rotation 0 against target (2, 15) in rotation 2 gives (15 + 2) * 2 + 1 = 35. The path
     * length stored in distances is not used.
     */
    private fun priority(index: Int): Int {
        val column = (index / 12) % width
        val row = ((index / 12) / width) - 4
        return (abs(row - destinationY) + abs(column - destinationX)) * 2 + (if (((index / 3) % 4) == destinationRotation) 0 else 1)
    }
    // Packs position, rotation and spin history into one state index; y is shifted by 4 for rows above the board.
    private fun key(x: Int, y: Int, rotation: Int, history: Int): Int = ((((y + 4) * width) + x) * 4 + rotation) * 3 + history
    companion object {
        // The setters that a copied scratch array writes back through, as the dispatcher names them.
        @JvmStatic
        fun processArray0(search: SpinnerTargetSearch, value: Array<Int>): Unit? {
            search.occupied = value
            return Unit
        }

        @JvmStatic
        fun processArray1(search: SpinnerTargetSearch, value: Array<Int>): Unit? {
            search.protectedMask = value
            return Unit
        }

        @JvmStatic
        fun processArray2(search: SpinnerTargetSearch, value: Array<Int>): Unit? {
            search.uncleared = value
            return Unit
        }

        @JvmStatic
        fun processArray3(search: SpinnerTargetSearch, value: Array<Int>): Unit? {
            search.cascades = value
            return Unit
        }

        @JvmStatic
        fun processArray4(search: SpinnerTargetSearch, value: Array<Int>): Unit? {
            search.frenzy = value
            return Unit
        }

        @JvmStatic
        fun processArray5(search: SpinnerTargetSearch, value: Array<Int>): Unit? {
            search.board = value
            return Unit
        }

        @JvmStatic
        fun processArray6(search: SpinnerTargetSearch, value: Array<Int>): Unit? {
            search.distances = value
            return Unit
        }

        @JvmStatic
        fun processArray7(search: SpinnerTargetSearch, value: Array<Int>): Unit? {
            search.queue = value
            return Unit
        }

        @JvmStatic
        fun processArray8(search: SpinnerTargetSearch, value: Array<Int>): Unit? {
            search.parents = value
            return Unit
        }

        @JvmStatic
        fun processArray9(search: SpinnerTargetSearch, value: Array<Int>): Unit? {
            search.actions = value
            return Unit
        }


        /**
         * Row bitmasks of the T in rotations 0 to 3, top row first. Shifted by x, bit 0 is column
         * x, so 0b01 occupies column x and 0b10 occupies column x + 1.
         */
        private val shapes: Array<Array<Int>> = arrayOf(
            arrayOf(0b010, 0b111),
            arrayOf(0b01, 0b11, 0b01),
            arrayOf(0b111, 0b010),
            arrayOf(0b10, 0b11, 0b10)
        )

        /**
         * Columns each rotation spans, used to keep x within the board.
         */
        private val widths = arrayOf(3, 2, 3, 2)

        // Getters and setters of the rows that solve() carves through, passed to carve() as inout.
        @JvmStatic fun readTargetCells(original: Ref.ObjectRef<Any?>): Array<Int> = original.element as Array<Int>
        @JvmStatic fun readSearchQueue(removed: Ref.ObjectRef<Any?>): Array<Int> = removed.element as Array<Int>
        @JvmStatic fun readVisitedTargets(removed: Ref.ObjectRef<Any?>): Array<Int> = removed.element as Array<Int>
        @JvmStatic fun assignTargetCells(original: Ref.ObjectRef<Any?>, value: Array<*>) { original.element = value }
        @JvmStatic fun assignSearchQueue(removed: Ref.ObjectRef<Any?>, value: Array<*>) { removed.element = value }
        @JvmStatic fun assignVisitedTargets(removed: Ref.ObjectRef<Any?>, value: Array<*>) { removed.element = value }
    }
    /**
     * Collects every anchor (y, rotation, x) whose footprint can be carved and that target
     * accepts, then ranks the candidates and routes them in order. It returns the first routable
     * one, with its removal cells listed row by row and left to right.
     */
    internal fun solve(budget: Int): SpinnerSolverOutcome {
        var candidates: Array<SpinnerTarget> = arrayOf()
        // Drops duplicate targets found through different carvings; the first element of insert's
        // result is true only for a new entry.
        var candidateSet: Set<SpinnerTarget> = Set<SpinnerTarget>()

        // Besides the direct carve, also carve the path a piece takes to reach each
        // pre-rotation position: dropped down a nearby column, then slid sideways
        // into the kick origin.
        for (y in 0 until height) {
            for (rotation in 0 until 4) {
                for (x in 0..(width - Companion.widths[rotation])) {
                    val originalRef = Ref.ObjectRef<Any?>()
                    // Each anchor gets fresh all-zero removal rows, so a failed carve leaves
                    // nothing behind.
                    originalRef.element = Array<Int>(0, height)
                    val original = InOut(IndexedDoubleSupplier(originalRef, 0) as () -> Array<Int>, IndexedArgFunction(originalRef, 0) as (Array<Int>) -> Unit)
                    if (!carve(x, y, rotation, original) || target(x, y, rotation, original.value) == null) {
                        continue
                    }
                    val direct = target(x, y, rotation, original.value)
                    if (direct != null && candidateSet.insert(direct).element0) {
                        candidates.append(direct)
                    }
                    for (direction in 0 until 2) {
                        // The rotation the piece had before turning into this one, using the same
                        // relation as hasRotationEntry.
                        val firstRotation = (rotation + (if (direction == 0) 3 else 1)) % 4
                        for (firstKick in kicks[firstRotation * 2 + direction].sref()) {
                            val firstX = x - firstKick.element0
                            val firstY = y - firstKick.element1
                            // Kick origins above row 0 are skipped, because carve only accepts
                            // rows from 0 down.
                            if (firstY < 0) {
                                continue
                            }
                            // The drop column may be up to two columns either side of the kick
                            // origin. With origin column 5 and push -2, the piece drops at column
                            // 3 and slides across columns 3 to 5.
                            for (push in -2..2) {
                                val pushedX = firstX + push
                                val removedRef = Ref.ObjectRef<Any?>()
                                // Each push starts from a copy of the direct carving.
                                removedRef.element = original.value.sref()
                                var valid = true

                                // Carves the footprint at every row from 0 down to the origin row,
                                // clearing the drop path.
                                for (row in 0..firstY) {
                                    if (!carve(pushedX, row, firstRotation, InOut(IndexedDoubleSupplier(removedRef, 1) as () -> Array<Int>, IndexedArgFunction(removedRef, 1) as (Array<Int>) -> Unit))) {
                                        valid = false
                                        break
                                    }
                                }
                                if (!valid) {
                                    continue
                                }

                                // Carves every column between the drop column and the origin at
                                // the origin row, clearing the slide.
                                for (column in min(pushedX, firstX)..max(pushedX, firstX)) {
                                    if (!carve(column, firstY, firstRotation, InOut(IndexedDoubleSupplier(removedRef, 2) as () -> Array<Int>, IndexedArgFunction(removedRef, 2) as (Array<Int>) -> Unit))) {
                                        valid = false
                                        break
                                    }
                                }
                                if (!valid) {
                                    continue
                                }

                                // Scores the same target pose with the larger removal set, which
                                // can produce a distinct candidate with a higher removalCount.
                                val rotated = target(x, y, rotation, readVisitedTargets(removedRef))
                                if (rotated != null && candidateSet.insert(rotated).element0) {
                                    candidates.append(rotated)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Ranks more lines first, then fewer removed cells, then lower on the board (larger y),
        // then smaller rotation and x, and finally compares removed rows one by one, so equally
        // scored candidates still come out in a fixed order.
        candidates.sort { target, other ->
            if (target.lines != other.lines) {
                return@sort target.lines > other.lines
            }
            if (target.removalCount != other.removalCount) {
                return@sort target.removalCount < other.removalCount
            }
            if (target.y != other.y) {
                return@sort target.y > other.y
            }
            if (target.rotation != other.rotation) {
                return@sort target.rotation < other.rotation
            }
            if (target.x != other.x) {
                return@sort target.x < other.x
            }
            for (row in 0 until height) {
                if (target.removed[row] != other.removed[row]) {
                    return@sort target.removed[row] < other.removed[row]
                }
            }
            false
        }

        for (candidate in candidates.sref()) {
            // Rebuilds the scratch board for this candidate, since target left it holding
            // whichever carving it scored last.
            board = occupied
            for (row in 0 until height) {
                board[row] = board[row] and candidate.removed[row].inv()
            }
            // Skips candidates that no single rotation can enter, before spending budget on route.
            if (!hasRotationEntry(candidate)) {
                continue
            }
            val route = route(candidate, budget)
            if (route != null) {
                var cells: Array<MinoCellCoordinate> = arrayOf()
                for (row in 0 until height) {
                    for (col in 0 until width) {
                        if ((candidate.removed[row] and (1 shl col)) != 0) {
                            cells.append(MinoCellCoordinate(row, col))
                        }
                    }
                }
                return SpinnerSolverOutcome(
                    solution = SpinnerSolution(linesCleared = candidate.lines, removalCells = cells, finalX = candidate.x, finalY = candidate.y, finalRotation = candidate.rotation, pathLength = route.count, inputPath = route),
                    expandedStateCount = expanded,
                    reachedSearchBudget = false
                )
            }
            // A failed route may have used up the shared budget; later candidates could not expand
            // any states, so the search stops and reports it.
            if (expanded >= budget) {
                return SpinnerSolverOutcome(solution = null, expandedStateCount = expanded, reachedSearchBudget = true)
            }
        }
        // Reached when there were no candidates, or none could be routed before the budget ran
        // out.
        return SpinnerSolverOutcome(solution = null, expandedStateCount = expanded, reachedSearchBudget = false)
    }
}
