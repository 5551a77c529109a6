/*
 * Models a piece's timed movement along a route of grid states, from its start cell to its target
 * cell. `gridState` turns elapsed seconds into a fractional column, a fractional row and a
 * rotation. It first finds which route segment the time falls in, using `segmentStartTime` and
 * `segmentEndTime`. Those read explicit cumulative end times when `segmentEndTimes` is non-empty,
 * and otherwise assume equal steps of `segmentDuration`. `totalDuration` and `boardCommitDelay`
 * use the same timing. Writes to the two mutable fields are wrapped in `willmutate`/`didmutate`.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Array
import skip.lib.MutableStruct
import skip.lib.Tuple3
import skip.lib.arrayOf
import skip.lib.max
import skip.lib.min
import skip.lib.prefix
import skip.lib.sref

class PiecePlacementAnimation(piece: Tetromino, startColumn: kotlin.Int, startRow: kotlin.Int, targetColumn: kotlin.Int, targetRow: kotlin.Int, route: Array<PieceAnimationState>, startedAt: Date, segmentDuration: Double, segmentEndTimes: Array<Double> = arrayOf(), showsSuper7Trail: kotlin.Boolean = false): MutableStruct {
    internal val piece: Tetromino = piece.sref()
    internal val startColumn: kotlin.Int = startColumn
    internal val startRow: kotlin.Int = startRow
    internal val targetColumn: kotlin.Int = targetColumn
    internal val targetRow: kotlin.Int = targetRow
    internal val route: Array<PieceAnimationState> = route.sref()
    internal val startedAt: Date = startedAt.sref()
    internal val segmentDuration: Double = segmentDuration
    /**
     * Holds the cumulative end time, in seconds from the start, of each segment
     * `route[i]`→`route[i+1]`. An empty array means uniform timing. The getter hands out an sref
     * copy that writes back through `applySegmentEndTimes`.
     */
    internal var segmentEndTimes: Array<Double> = segmentEndTimes
        get() = field.sref({ applySegmentEndTimes(this, it) })
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    internal var showsSuper7Trail: kotlin.Boolean = showsSuper7Trail
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Reassigns through the setters, so the stored array is the setter's sref copy rather than the
     * caller's reference.
     */
    init {
        this.segmentEndTimes = segmentEndTimes
        this.showsSuper7Trail = showsSuper7Trail
    }

    /**
     * Subtracts a lead time from the total: 1/120 s, but never more than a quarter of the total,
     * and the result never goes below 0. For a total of 0.3, the lead is 1/120 and the delay is
     * about 0.2917. For a total of 0.02, the lead is 0.005 and the delay is 0.015.
     */
    internal val boardCommitDelay: kotlin.Double
        get() = max(0.0, totalDuration - min(Companion.boardCommitLeadTime, totalDuration * 0.25))

    internal val debugID: String
        get() = piece.id.uuidString.prefix(8).toString()

    /**
     * Uses the last explicit end time, or else one `segmentDuration` per segment, with at least
     * one segment. For example, 4 states at 0.05 give 0.15, while an empty or single-state route
     * gives 1 × `segmentDuration`.
     */
    internal val totalDuration: Double
        get() = segmentEndTimes.last ?: (max(1, route.count - 1).toDouble() * segmentDuration)

    /**
     * An empty route yields the target cell with the piece's own rotation. A one-state route
     * yields that state unchanged.
     */
    internal fun gridState(elapsed: Double): Tuple3<Double, Double, kotlin.Int> {
        val firstState = route.first
        if (firstState == null) {
            return Tuple3(targetColumn.toDouble(), targetRow.toDouble(), piece.rotation)
        }
        if (route.count <= 1) {
            return Tuple3(firstState.x.toDouble(), firstState.y.toDouble(), firstState.rotation)
        }
        var elapsed = elapsed
        elapsed = max(0.0, elapsed)
        // The loop stops at the last segment (`count - 2`), so times past the end stay there and
        // progress clamps to 1. For example, with end times [0.1, 0.25, 0.3] and elapsed 0.2, it
        // picks segment 1 with start 0.1 and progress 0.1 / 0.15 ≈ 0.667.
        var segmentIndex = 0
        while (segmentIndex < route.count - 2) {
            if (elapsed >= segmentEndTime(segmentIndex)) {
                segmentIndex += 1
                continue
            }
            break
        }
        val segmentStart = segmentStartTime(segmentIndex)
        val segmentEnd = segmentEndTime(segmentIndex)
        // The 0.001 floor prevents a division by zero when two consecutive end times are equal.
        val segmentDuration = max(0.001, segmentEnd - segmentStart)
        val rawSegmentProgress = (elapsed - segmentStart) / segmentDuration
        val segmentProgress = min(1.0, max(0.0, rawSegmentProgress))
        val startState = route[segmentIndex]
        val endState = route[segmentIndex + 1]
        // With explicit segment timings a rotation step snaps to the nearer state instead of interpolating.
        if (!segmentEndTimes.isEmpty && startState.rotation != endState.rotation) {
            val state = if (segmentProgress >= 0.5) endState else startState
            return Tuple3(state.x.toDouble(), state.y.toDouble(), state.rotation)
        }
        // Position moves linearly between the two states, while rotation switches at the halfway
        // point.
        val x = startState.x.toDouble() + (endState.x - startState.x).toDouble() * segmentProgress
        val y = startState.y.toDouble() + (endState.y - startState.y).toDouble() * segmentProgress
        val rotation = if (segmentProgress >= 0.5) endState.rotation else startState.rotation
        return Tuple3(x, y, rotation)
    }

    /**
     * With explicit times, the array is indexed directly, so it needs an entry for every index the
     * loop in `gridState` reaches.
     */
    internal fun segmentEndTime(at: kotlin.Int): Double {
        if (segmentEndTimes.isEmpty) {
            return (at + 1).toDouble() * segmentDuration
        }
        return segmentEndTimes[at]
    }

    /**
     * Each segment starts exactly where the previous one ends, so segments never overlap or leave
     * gaps.
     */
    internal fun segmentStartTime(at: kotlin.Int): Double {
        if (at == 0) {
            return 0.0
        }
        return segmentEndTime(at - 1)
    }

    override var smutatingcount = 0
        set(newValue) {
            field = newValue
        }

    /**
     * Rebuilds from the current values. The constructor srefs `piece`, `route` and `startedAt`
     * again.
     */
    override fun scopy(): MutableStruct {
        return PiecePlacementAnimation(piece, startColumn, startRow, targetColumn, targetRow, route, startedAt, segmentDuration, segmentEndTimes, showsSuper7Trail)
    }

    override var supdate: ((Any) -> Unit)? = null

    override fun willmutate() {
        super.willmutate()
    }

    override fun didmutate() {
        super.didmutate()
    }

    companion object {
        /**
         * Equal to 1/120 s, about 8.3 ms. `boardCommitDelay` caps this lead at a quarter of the
         * animation length.
         */
        internal val boardCommitLeadTime = 1.0 / 120.0
        internal val visibleCommitResolutionDelay = 2.0 / 120.0

        /** The write-back of a copied segmentEndTimes. */
        @JvmStatic
        fun applySegmentEndTimes(animation: PiecePlacementAnimation, times: Array<Double>): Unit? {
            animation.segmentEndTimes = times
            return Unit
        }
    }
}
