/*
 * Holds an immutable reading of a replay presentation clock: when it was captured in wall time,
 * the logical replay time, the playback rate, the pause state and a revision counter. It also
 * derives the rate actually in effect and the logical time as a date.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Double
import skip.lib.Hasher

class MatchReplayPresentationClockSnapshot(
    internal val capturedAtWallTimeMilliseconds: Long,
    internal val logicalNowMilliseconds: Long,
    internal val rateMultiplier: Int,
    internal val isPaused: Boolean,
    internal val revision: Long
) {

    /**
     * Pausing overrides the stored rate, so a paused snapshot with rate 4 reports 0 while its
     * rateMultiplier stays 4.
     */
    internal val effectiveRateMultiplier: Int
        get() = if (isPaused) { 0 } else { rateMultiplier }

    /**
     * Milliseconds become seconds since 1970, so a logical time of 1500 becomes 1.5.
     */
    internal val presentationDate: Date
        get() = Date(timeIntervalSince1970 = Double(logicalNowMilliseconds) / 1000.0)

    override fun equals(other: Any?): Boolean {
        if (other !is MatchReplayPresentationClockSnapshot) return false
        return this.capturedAtWallTimeMilliseconds == other.capturedAtWallTimeMilliseconds && this.logicalNowMilliseconds == other.logicalNowMilliseconds && this.rateMultiplier == other.rateMultiplier && this.isPaused == other.isPaused && this.revision == other.revision
    }

    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, capturedAtWallTimeMilliseconds)
        result = Hasher.combine(result, logicalNowMilliseconds)
        result = Hasher.combine(result, rateMultiplier)
        result = Hasher.combine(result, isPaused)
        result = Hasher.combine(result, revision)
        return result
    }
}
