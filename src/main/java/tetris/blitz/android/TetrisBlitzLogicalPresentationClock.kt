/*
 * Projects a logical game clock from a monotonic time source. Logical time is an anchor value plus
 * the monotonic time elapsed since the anchor, scaled by a rate of 1 or 2, or frozen while paused.
 * update re-anchors the clock from an external snapshot, and resetToLiveWallTime returns it to
 * unscaled live time. Both bump a generation counter so callers can tell that a re-anchor
 * happened. Every read and write holds one lock, so anchor, rate and pause always change together.
 */
package tetris.blitz.android

internal class TetrisBlitzLogicalPresentationClock(
    private val monotonicNowMilliseconds: () -> Long,
    initialLogicalNowMilliseconds: Long
) {
    private val lock = Any()
    private var anchorMonotonicMilliseconds = monotonicNowMilliseconds()
    private var anchorLogicalMilliseconds = initialLogicalNowMilliseconds
    private var rateMultiplier = 1
    private var paused = false
    /**
     * Long.MIN_VALUE marks that no snapshot has been applied yet, paired with the Long.MIN_VALUE
     * revision that resetToLiveWallTime also restores.
     */
    private var capturedAtWallTimeMilliseconds = Long.MIN_VALUE
    private var revision = Long.MIN_VALUE
    private var followsExternalSnapshot = false
    /**
     * Counts re-anchors and stops at Long.MAX_VALUE instead of wrapping to a negative value.
     */
    private var generation = 0L

    fun currentGeneration(): Long =
        synchronized(lock) { generation }

    fun currentRevision(): Long =
        synchronized(lock) { revision }

    fun effectiveRateMultiplier(): Int =
        synchronized(lock) {
            if (paused) 0 else rateMultiplier
        }

    fun nowMilliseconds(): Long =
        synchronized(lock) {
            nowMillisecondsLocked(monotonicNowMilliseconds())
        }

    fun realMillisecondsUntil(logicalDeadlineMilliseconds: Long): Long? =
        synchronized(lock) {
            // null means no real wait can reach the deadline while logical time is frozen.
            if (paused || rateMultiplier == 0) {
                null
            } else {
                val logicalNow = nowMillisecondsLocked(monotonicNowMilliseconds())
                if (logicalDeadlineMilliseconds <= logicalNow) {
                    0L
                } else {
                    // Rounds up so the real wait never ends before the logical deadline: 5 logical
                    // ms at rate 2 gives (5 + 1) / 2 = 3 real ms.
                    val rate = rateMultiplier.toLong()
                    (logicalDeadlineMilliseconds - logicalNow + rate - 1L) / rate
                }
            }
        }

    fun update(
        capturedAtWallTimeMilliseconds: Long,
        logicalNowMilliseconds: Long,
        rateMultiplier: Int,
        isPaused: Boolean,
        revision: Long,
        receivedAtWallTimeMilliseconds: Long = capturedAtWallTimeMilliseconds
    ): Boolean =
        synchronized(lock) {
            // A repeat of the same revision captured at the same wall time is ignored and reported
            // as false, leaving the anchor and the generation untouched.
            if (
                revision == this.revision &&
                capturedAtWallTimeMilliseconds == this.capturedAtWallTimeMilliseconds
            ) return@synchronized false

            val sanitizedRate = sanitizeRateMultiplier(rateMultiplier)
            // Time the snapshot spent in transit, clamped at zero when the receive time reads
            // earlier than the capture time.
            val transport = (receivedAtWallTimeMilliseconds - capturedAtWallTimeMilliseconds)
                .coerceAtLeast(0L)

            anchorMonotonicMilliseconds = monotonicNowMilliseconds()
            // A running clock advanced during transit at the snapshot's rate: captured 1000,
            // received 1040 and rate 2 add 80 ms. A paused snapshot is used as it stands.
            anchorLogicalMilliseconds = if (isPaused) {
                logicalNowMilliseconds
            } else {
                saturatedAdd(
                    logicalNowMilliseconds,
                    saturatedMultiply(transport, sanitizedRate.toLong())
                )
            }
            this.rateMultiplier = sanitizedRate
            paused = isPaused
            this.capturedAtWallTimeMilliseconds = capturedAtWallTimeMilliseconds
            this.revision = revision
            followsExternalSnapshot = true
            if (generation < Long.MAX_VALUE) generation += 1
            true
        }

    fun resetToLiveWallTime(wallTimeMilliseconds: Long): Boolean =
        synchronized(lock) {
            // Acts only while following a snapshot; a clock that is already live returns false and
            // keeps its anchor.
            if (!followsExternalSnapshot) return@synchronized false
            anchorMonotonicMilliseconds = monotonicNowMilliseconds()
            anchorLogicalMilliseconds = wallTimeMilliseconds
            rateMultiplier = 1
            paused = false
            capturedAtWallTimeMilliseconds = wallTimeMilliseconds
            revision = Long.MIN_VALUE
            followsExternalSnapshot = false
            if (generation < Long.MAX_VALUE) generation += 1
            true
        }

    private fun nowMillisecondsLocked(monotonicNow: Long): Long {
        // Clamped so a monotonic reading earlier than the anchor cannot move logical time
        // backwards.
        val elapsed = (monotonicNow - anchorMonotonicMilliseconds).coerceAtLeast(0L)
        val rate = if (paused) 0 else rateMultiplier
        if (rate == 0 || elapsed == 0L) return anchorLogicalMilliseconds
        // For example, anchor 5000 with 300 ms elapsed at rate 2 gives 5600.
        return (anchorLogicalMilliseconds + elapsed.toDouble() * rate).toLong()
    }

    /**
     * Any rate other than 2, including 0 and negative values, becomes 1.
     */
    private fun sanitizeRateMultiplier(value: Int): Int =
        if (value == 2) 2 else 1

    /**
     * Non-positive addends are dropped, so the result only keeps or raises lhs, capping at
     * Long.MAX_VALUE.
     */
    private fun saturatedAdd(lhs: Long, rhs: Long): Long =
        if (rhs <= 0L) {
            lhs
        } else if (lhs > Long.MAX_VALUE - rhs) {
            Long.MAX_VALUE
        } else {
            lhs + rhs
        }

    /**
     * Returns 0 when either factor is non-positive, and caps at Long.MAX_VALUE when the product
     * would overflow.
     */
    private fun saturatedMultiply(lhs: Long, rhs: Long): Long =
        if (lhs <= 0L || rhs <= 0L) {
            0L
        } else if (lhs > Long.MAX_VALUE / rhs) {
            Long.MAX_VALUE
        } else {
            lhs * rhs
        }
}
