/*
 * Maps wall-clock milliseconds to a logical presentation time that runs from an anchor pair at
 * rate 1 or 2 and stands still while paused. Every read goes through observeLogicalTime, which
 * rejects a wall time earlier than the last one seen, so callers must pass non-decreasing times.
 * pause, resume and setRateMultiplier rebase the anchors to the current logical time before
 * changing state and bumping revision, which keeps logical time continuous. A call that changes
 * nothing returns a plain snapshot and leaves revision alone.
 */
package tetris.blitz.android

import skip.foundation.Date

/**
 * Continuous deterministic logical-time clock for browsing a replay.
 */
internal class MatchReplayPresentationClock {
    /**
     * Logical time is logicalAnchor plus (wall − wallAnchor) × rateMultiplier; only rebase moves
     * the anchors.
     */
    private var wallAnchorMilliseconds: Long
    private var logicalAnchorMilliseconds: Long
    /**
     * Starts at the wall anchor, so no query may use a wall time earlier than construction.
     */
    private var lastObservedWallTimeMilliseconds: Long
    /**
     * Counts pause, resume and rate changes, stopping at Long.MAX_VALUE instead of wrapping.
     */
    internal var revision = 0L
        private set

    internal var isPaused = false
        private set

    internal var rateMultiplier = 1
        private set

    constructor(wallAnchorMilliseconds: Long, logicalAnchorMilliseconds: Long) {
        this.wallAnchorMilliseconds = wallAnchorMilliseconds
        this.logicalAnchorMilliseconds = logicalAnchorMilliseconds
        lastObservedWallTimeMilliseconds = wallAnchorMilliseconds
    }

    companion object {
        /**
         * Both anchors are equal, so logical time starts at the wall time and then tracks it at
         * rate 1.
         */
        internal fun live(atWallTimeMilliseconds: Long): MatchReplayPresentationClock =
            MatchReplayPresentationClock(atWallTimeMilliseconds, atWallTimeMilliseconds)
    }

    internal fun snapshot(atWallTimeMilliseconds: Long): MatchReplayPresentationClockSnapshot =
        makeSnapshot(atWallTimeMilliseconds, observeLogicalTime(atWallTimeMilliseconds))

    internal fun pause(atWallTimeMilliseconds: Long): MatchReplayPresentationClockSnapshot {
        if (isPaused) {
            return snapshot(atWallTimeMilliseconds)
        }
        // E.g. anchors (1000, 1000) at rate 2, paused at 1500: rebase yields logical 2000 and
        // anchors (1500, 2000), and every later read returns 2000 until resume.
        val logicalNow = rebase(atWallTimeMilliseconds)
        isPaused = true
        advanceRevision()
        return makeSnapshot(atWallTimeMilliseconds, logicalNow)
    }

    internal fun resume(atWallTimeMilliseconds: Long): MatchReplayPresentationClockSnapshot {
        if (!isPaused) {
            return snapshot(atWallTimeMilliseconds)
        }
        // The paused read returns the frozen value, so the wall anchor moves to now and time
        // continues from there without skipping the paused span.
        val logicalNow = rebase(atWallTimeMilliseconds)
        isPaused = false
        advanceRevision()
        return makeSnapshot(atWallTimeMilliseconds, logicalNow)
    }

    internal fun setRateMultiplier(
        newRateMultiplier: Int,
        atWallTimeMilliseconds: Long,
    ): MatchReplayPresentationClockSnapshot {
        // Throws before any state changes, leaving the clock as it was.
        if (newRateMultiplier != 1 && newRateMultiplier != 2) {
            throw MatchReplayPresentationClockError.invalidRateMultiplier
        }
        if (rateMultiplier == newRateMultiplier) {
            return snapshot(atWallTimeMilliseconds)
        }
        val logicalNow = rebase(atWallTimeMilliseconds)
        rateMultiplier = newRateMultiplier
        advanceRevision()
        return makeSnapshot(atWallTimeMilliseconds, logicalNow)
    }

    internal fun presentationMilliseconds(atWallTimeMilliseconds: Long): Long =
        observeLogicalTime(atWallTimeMilliseconds)

    /**
     * Also records the converted wall time as observed, like any other read.
     */
    internal fun presentationDate(at: Date): Date =
        Date(timeIntervalSince1970 = presentationMilliseconds(MatchReplayTime.wallTimeMilliseconds(at)).toDouble() / 1000.0)

    private fun observeLogicalTime(atWallTimeMilliseconds: Long): Long {
        // Throws before recording the wall time, so a rejected call changes nothing.
        if (atWallTimeMilliseconds < lastObservedWallTimeMilliseconds) {
            throw MatchReplayPresentationClockError.nonMonotonicWallTime
        }
        lastObservedWallTimeMilliseconds = atWallTimeMilliseconds
        return logicalTimeWithoutObserving(atWallTimeMilliseconds)
    }

    private fun logicalTimeWithoutObserving(atWallTimeMilliseconds: Long): Long {
        // Wall times at or before the anchor return the anchor rather than running backward.
        if (isPaused || atWallTimeMilliseconds <= wallAnchorMilliseconds) {
            return logicalAnchorMilliseconds
        }
        val elapsed = atWallTimeMilliseconds - wallAnchorMilliseconds
        val rate = rateMultiplier.toLong()
        // Saturates to Long.MAX_VALUE instead of overflowing the multiplication.
        if (elapsed > Long.MAX_VALUE / rate) {
            return Long.MAX_VALUE
        }
        val scaledElapsed = elapsed * rate
        // Only a non-negative anchor can push the sum past the maximum, so the remaining gap is
        // checked only in that case.
        if (logicalAnchorMilliseconds >= 0 && scaledElapsed > Long.MAX_VALUE - logicalAnchorMilliseconds) {
            return Long.MAX_VALUE
        }
        return logicalAnchorMilliseconds + scaledElapsed
    }

    private fun rebase(atWallTimeMilliseconds: Long): Long {
        val observed = observeLogicalTime(atWallTimeMilliseconds)
        wallAnchorMilliseconds = atWallTimeMilliseconds
        logicalAnchorMilliseconds = observed
        return observed
    }

    private fun advanceRevision() {
        if (revision < Long.MAX_VALUE) {
            revision += 1
        }
    }

    private fun makeSnapshot(
        capturedAtWallTimeMilliseconds: Long,
        logicalNowMilliseconds: Long,
    ): MatchReplayPresentationClockSnapshot =
        MatchReplayPresentationClockSnapshot(
            capturedAtWallTimeMilliseconds = capturedAtWallTimeMilliseconds,
            logicalNowMilliseconds = logicalNowMilliseconds,
            rateMultiplier = rateMultiplier,
            isPaused = isPaused,
            revision = revision,
        )
}
