/*
 * Holds one hard-drop trail effect: its id, start time, asset name and covered board cells, plus a
 * fixed per-frame opacity curve played at 30 frames per second. Callers poll alpha(at:) with the
 * current time, and once the curve is over it returns 0. Equality compares all four stored fields.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.foundation.UUID
import skip.lib.Array
import skip.lib.Double
import skip.lib.Identifiable
import skip.lib.arrayOf
import skip.lib.sref
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

internal class ClassicHardDropTrailPresentation: Identifiable<UUID> {
    override val id: UUID
    internal val startedAt: Date
    internal val assetName: String
    internal val cells: Array<Cell>

    internal constructor(id: UUID, startedAt: Date, assetName: String, cells: Array<Cell>) {
        this.id = id
        this.startedAt = startedAt.sref()
        this.assetName = assetName
        this.cells = cells.sref()
    }

    /**
     * A board position, equal to another only when both row and column match.
     */
    internal class Cell {
        internal val row: Int
        internal val col: Int

        internal constructor(row: Int, col: Int) {
            this.row = row
            this.col = col
        }

        override fun equals(other: Any?): Boolean {
            if (other !is Cell) return false
            return row == other.row && col == other.col
        }
    }

    /**
     * Maps elapsed time to a frame of frameAlpha. A time before startedAt counts as zero elapsed,
     * the index is capped at the last frame, and anything past duration gives 0. For example, 0.1
     * s gives floor(3.00001) = 3 and alpha 1.0; the small epsilon keeps products like 0.1 × 30
     * from flooring to the previous frame.
     */
    internal fun alpha(at: Date): Double {
        val elapsed: Double = max(0.0, (at.timeIntervalSince(startedAt)))
        val frameIndex: Int = min(Companion.frameAlpha.count - 1, floor(Companion.framesPerSecond * elapsed + 0.00001).toInt())
        if (elapsed > Companion.duration) return 0.0
        return Companion.frameAlpha[frameIndex]
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ClassicHardDropTrailPresentation) return false
        return id == other.id && startedAt == other.startedAt && assetName == other.assetName && cells == other.cells
    }

    companion object {
        internal val framesPerSecond: Double = 30.0
        internal val authoredWidthInCells: Double = 2.0
        internal val authoredHeightInCells: Double = 4.944444444444445
        internal val authoredLeftOffsetInCells: Double = -0.5781944444444443
        internal val authoredTopOffsetInCells: Double = -4.100388944444444
        internal val frameAlpha: Array<Double> = arrayOf<Double>(
            0.0,
            0.259259,
            0.740741,
            1.0,
            1.0,
            1.0,
            1.0,
            1.0,
            1.0,
            1.0,
            1.0,
            1.0,
            1.0,
            1.0,
            1.0,
            1.0,
            0.896,
            0.648,
            0.352,
            0.104,
            0.0
        )
        /**
         * With 21 frames this is 20 / 30 ≈ 0.667 s, the moment the last frame starts.
         */
        internal val duration: Double = Double(frameAlpha.count - 1) / framesPerSecond
    }
}
