/*
 * Computes the scale of a popping mino at a given time. It grows linearly from 1 to peakScale over
 * growDuration, then shrinks linearly back to 1 over shrinkDuration.
 */
package tetris.blitz.android

import skip.foundation.Date

internal class MinoPopAnimation {
    companion object {
        internal val growDuration: Double = 0.2
        internal val shrinkDuration: Double = 0.2
        internal val peakScale: Double = 2.0
        internal val totalDuration: Double
            get() = (growDuration + shrinkDuration)

        internal fun scale(at: Date, startedAt: Date?): Double {
            val startedAt = startedAt ?: return 1.0
            val elapsed = at.timeIntervalSince(startedAt)
            // A missing start, a time before the start or one after the 0.4 total gives the
            // resting scale 1.
            if (elapsed < 0 || elapsed > totalDuration) return 1.0
            if (elapsed <= growDuration) {
                val t = elapsed / growDuration
                // Elapsed 0.1 gives t 0.5 and scale 1.5; at 0.2 the scale peaks at 2.0.
                return (1.0 + (peakScale - 1.0) * t)
            } else {
                val t = (elapsed - growDuration) / shrinkDuration
                // Elapsed 0.3 gives t 0.5 and scale 1.5, and at 0.4 the scale is back to 1.0.
                return (peakScale - (peakScale - 1.0) * t)
            }
        }
    }
}
