/*
 * Defines the errors MatchReplayRecorder throws: an event or checkpoint cap is reached, a time
 * goes backwards or out of range, or a recorded time lies past the final duration. Each case is
 * its own subclass. The companion getters build a new instance on every access. equals treats any
 * two instances of the same case as equal, and each case has a fixed hash to match.
 */
package tetris.blitz.android

import skip.lib.Error

internal sealed class MatchReplayRecorderError: Exception(), Error {
    class TooManyEventsCase: MatchReplayRecorderError() {
        override fun equals(other: Any?): Boolean = other is TooManyEventsCase
        override fun hashCode(): Int = -328647172
    }
    class TooManyCheckpointsCase: MatchReplayRecorderError() {
        override fun equals(other: Any?): Boolean = other is TooManyCheckpointsCase
        override fun hashCode(): Int = -1982591096
    }
    class NonMonotonicEventTimeCase: MatchReplayRecorderError() {
        override fun equals(other: Any?): Boolean = other is NonMonotonicEventTimeCase
        override fun hashCode(): Int = 2078003930
    }
    class EventAfterDurationCase: MatchReplayRecorderError() {
        override fun equals(other: Any?): Boolean = other is EventAfterDurationCase
        override fun hashCode(): Int = -526220410
    }

    companion object {
        val tooManyEvents: MatchReplayRecorderError
            get() = TooManyEventsCase()
        val tooManyCheckpoints: MatchReplayRecorderError
            get() = TooManyCheckpointsCase()
        val nonMonotonicEventTime: MatchReplayRecorderError
            get() = NonMonotonicEventTimeCase()
        val eventAfterDuration: MatchReplayRecorderError
            get() = EventAfterDurationCase()
    }
}
