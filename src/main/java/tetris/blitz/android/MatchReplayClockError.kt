/*
 * Defines the three errors a match replay clock can report as cases of one sealed exception type,
 * each compared by case rather than by identity.
 */
package tetris.blitz.android

import skip.lib.Error

sealed class MatchReplayClockError: Exception(), Error {
    class AlreadyRunningCase: MatchReplayClockError() {
        override fun equals(other: Any?): Boolean {
            return other is MatchReplayClockError.AlreadyRunningCase
        }
        override fun hashCode(): Int {
            // Each case returns a fixed hash, so any two instances of the same case, which equals
            // treats as equal, also hash alike.
            return 1565694519
        }
    }
    class NotRunningCase: MatchReplayClockError() {
        override fun equals(other: Any?): Boolean {
            return other is MatchReplayClockError.NotRunningCase
        }
        override fun hashCode(): Int {
            return -607394596
        }
    }
    class NonMonotonicWallTimeCase: MatchReplayClockError() {
        override fun equals(other: Any?): Boolean {
            return other is MatchReplayClockError.NonMonotonicWallTimeCase
        }
        override fun hashCode(): Int {
            return -1726308188
        }
    }

    companion object {
        /**
         * Each getter builds a new instance on every access, so callers should compare with ==,
         * which uses the case's equals, rather than with ===.
         */
        val alreadyRunning: MatchReplayClockError
            get() = AlreadyRunningCase()
        val notRunning: MatchReplayClockError
            get() = NotRunningCase()
        val nonMonotonicWallTime: MatchReplayClockError
            get() = NonMonotonicWallTimeCase()
    }
}
