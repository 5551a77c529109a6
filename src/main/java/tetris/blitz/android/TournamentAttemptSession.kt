/*
 * Holds the identifying details of one tournament attempt: its ID, its occurrence, its number out
 * of the allowed maximum, and its start time.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Identifiable
import skip.lib.sref

class TournamentAttemptSession(
    internal val attemptID: String,
    internal val occurrenceID: String,
    internal val attemptNumber: Int,
    internal val maxAttempts: Int,
    startedAt: Date
): Identifiable<String> {
    internal val startedAt: Date

    /**
     * Identity uses attemptID alone, while equals compares all five stored values, so two sessions
     * with the same id can still be unequal.
     */
    override val id: String
        get() {
            return attemptID
        }

    init {
        this.startedAt = startedAt.sref()
    }

    override fun equals(other: Any?): Boolean {
        if (other !is TournamentAttemptSession) return false
        return attemptID == other.attemptID && occurrenceID == other.occurrenceID && attemptNumber == other.attemptNumber && maxAttempts == other.maxAttempts && startedAt == other.startedAt
    }
}
