/*
 * Defines the two failures a replay presentation clock reports: non-monotonic wall time and an
 * invalid rate multiplier. Each case is its own subclass, so cases are told apart by type, and the
 * companion hands out a new instance on each access.
 */
package tetris.blitz.android

sealed class MatchReplayPresentationClockError: Exception(), skip.lib.Error {

    class NonMonotonicWallTimeCase: MatchReplayPresentationClockError() {

        override fun equals(other: Any?): Boolean {
            return other is NonMonotonicWallTimeCase
        }

        override fun hashCode(): Int {
            return -1726308188
        }
    }
    class InvalidRateMultiplierCase: MatchReplayPresentationClockError() {

        override fun equals(other: Any?): Boolean {
            return other is InvalidRateMultiplierCase
        }

        override fun hashCode(): Int {
            return -275196984
        }
    }

    companion object {
        val nonMonotonicWallTime: MatchReplayPresentationClockError
            get() = NonMonotonicWallTimeCase()
        val invalidRateMultiplier: MatchReplayPresentationClockError
            get() = InvalidRateMultiplierCase()
    }
}
