/*
 * Android-facing singleton over one shared TetrisBlitzLogicalPresentationClock, which takes
 * SystemClock.elapsedRealtime as its time source. Most calls delegate straight to that clock,
 * adding System.currentTimeMillis wherever a wall time is required. update records a captured
 * logical time, rate multiplier, pause state and revision, and the read methods report time,
 * generation, revision and deadlines from that state.
 */
package tetris.blitz.android

import android.os.SystemClock

import skip.foundation.Date

object TetrisBlitzAndroidPresentationClock {
    // Driven by the monotonic elapsed-realtime clock, anchored at the current wall time.
    private val clock = TetrisBlitzLogicalPresentationClock(
        { createDefault() }, System.currentTimeMillis()
    )

    /** The clock's default time source: milliseconds of elapsed realtime. */
    @JvmStatic
    fun createDefault(): Long = SystemClock.elapsedRealtime()

    @JvmStatic
    fun currentGeneration(): Long {
        return clock.currentGeneration()
    }

    @JvmStatic
    fun currentRevision(): Long {
        return clock.currentRevision()
    }

    @JvmStatic
    fun effectiveRateMultiplier(): Int {
        return clock.effectiveRateMultiplier()
    }

    @JvmStatic
    fun milliseconds(forDate: Date): Long {
        // Converts seconds since 1970 to milliseconds, truncating toward zero; for example, 1.2345
        // seconds becomes 1234.
        return (forDate.timeIntervalSince1970 * 1000.0).toLong()
    }

    @JvmStatic
    fun nowMilliseconds(): Long {
        return clock.nowMilliseconds()
    }

    @JvmStatic
    fun realMillisecondsUntil(logicalDeadlineMilliseconds: Long): Long? {
        return clock.realMillisecondsUntil(logicalDeadlineMilliseconds)
    }

    @JvmStatic
    fun resetToLiveWallTime() {
        // Re-anchors the clock at the current wall time.
        clock.resetToLiveWallTime(System.currentTimeMillis())
    }

    @JvmStatic
    fun update(
        capturedAtWallTimeMilliseconds: Long,
        logicalNowMilliseconds: Long,
        rateMultiplier: Int,
        isPaused: Boolean,
        revision: Long
    ) {
        clock.update(
            capturedAtWallTimeMilliseconds,
            logicalNowMilliseconds,
            rateMultiplier,
            isPaused,
            revision,
            System.currentTimeMillis()
        )
    }

    @JvmStatic
    fun update(
        logicalNowMilliseconds: Long,
        rateMultiplier: Int,
        isPaused: Boolean,
        revision: Long
    ) {
        // Uses the current wall time as the capture moment, for callers that have no separate
        // capture timestamp.
        update(
            System.currentTimeMillis(),
            logicalNowMilliseconds,
            rateMultiplier,
            isPaused,
            revision
        )
    }
}
