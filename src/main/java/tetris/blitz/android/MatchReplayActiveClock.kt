/*
 * Measures active replay time from caller-supplied wall-clock milliseconds, counting only spans
 * between begin or resume and pause. Finished spans are summed in an accumulator, while the open
 * span is kept as its start time. Calls must alternate: begin or resume may only run while
 * stopped, and pause only while running. Each of these throws MatchReplayClockError when called
 * out of that order.
 */
package tetris.blitz.android

/// Tracks active replay time.
internal class MatchReplayActiveClock {
    /**
     * Holds the total of finished spans; it is reset only by begin.
     */
    private var accumulatedMilliseconds: Long = 0L
    /**
     * Non-null exactly while running, holding the wall time the open span started.
     */
    private var runningSinceWallTimeMilliseconds: Long? = null

    internal val isRunning: Boolean
        get() = (runningSinceWallTimeMilliseconds != null)

    internal fun begin(atWallTimeMilliseconds: Long) {
        if (runningSinceWallTimeMilliseconds != null) {
            throw MatchReplayClockError.alreadyRunning
        }
        accumulatedMilliseconds = 0
        runningSinceWallTimeMilliseconds = atWallTimeMilliseconds
    }

    /**
     * Adds the open span to the total. For example, begin(1000), pause(1500), resume(3000) and
     * then a query at 3200 gives 500 + 200 = 700.
     */
    internal fun currentActiveMilliseconds(atWallTimeMilliseconds: Long): Long {
        val runningSince = runningSinceWallTimeMilliseconds
            ?: return accumulatedMilliseconds
        // An earlier wall time than the span start throws rather than returning a smaller total.
        if (atWallTimeMilliseconds < runningSince) {
            throw MatchReplayClockError.nonMonotonicWallTime
        }
        return accumulatedMilliseconds + (atWallTimeMilliseconds - runningSince)
    }

    internal fun pause(atWallTimeMilliseconds: Long) {
        val runningSince = runningSinceWallTimeMilliseconds
            ?: throw MatchReplayClockError.notRunning
        if (atWallTimeMilliseconds < runningSince) {
            throw MatchReplayClockError.nonMonotonicWallTime
        }
        accumulatedMilliseconds += atWallTimeMilliseconds - runningSince
        runningSinceWallTimeMilliseconds = null
    }

    /**
     * Unlike begin, resume keeps the accumulated total.
     */
    internal fun resume(atWallTimeMilliseconds: Long) {
        if (runningSinceWallTimeMilliseconds != null) {
            throw MatchReplayClockError.alreadyRunning
        }
        runningSinceWallTimeMilliseconds = atWallTimeMilliseconds
    }
}
