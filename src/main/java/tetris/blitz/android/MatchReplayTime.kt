package tetris.blitz.android

import skip.foundation.Date

internal object MatchReplayTime {
    /** Milliseconds since 1970 of the given moment, now by default. */
    internal fun wallTimeMilliseconds(date: Date = Date()): Long = Math.round(date.timeIntervalSince1970 * 1000.0)
}
