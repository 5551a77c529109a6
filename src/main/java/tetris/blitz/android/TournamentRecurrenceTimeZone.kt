package tetris.blitz.android

import skip.foundation.TimeZone
import skip.lib.NullReturnException

/** The time zone a recurring tournament's wall-clock times repeat in. */
internal class TournamentRecurrenceTimeZone {
    companion object {
        internal val defaultIdentifier: String
            get() = java.util.TimeZone.getDefault().id

        /** Null for a missing, blank or unknown identifier. */
        internal fun timeZone(identifier: String?): TimeZone? {
            val trimmed = identifier?.trim()
            if (trimmed.isNullOrEmpty()) return null
            return try { TimeZone(identifier = trimmed) } catch (_: NullReturnException) { null }
        }
    }
}
