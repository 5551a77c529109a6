/*
 * Holds the result of one leaderboard fetch for a tournament occurrence: the listed entries, the
 * local player's own entry if known, and the fetch time. It can report whether the local player
 * has used up a given number of attempts.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Array
import skip.lib.sref

internal class TournamentLeaderboardSnapshot {
    internal val occurrenceID: String
    internal val entries: Array<TournamentLeaderboardEntry>
    internal val localPlayerEntry: TournamentLeaderboardEntry?
    internal val fetchedAt: Date

    @Suppress("NAME_SHADOWING")
    internal constructor(occurrenceID: String, entries: Array<TournamentLeaderboardEntry>, localPlayerEntry: TournamentLeaderboardEntry? = null, fetchedAt: Date) {
        this.occurrenceID = occurrenceID
        this.entries = entries.sref()
        this.localPlayerEntry = localPlayerEntry
        this.fetchedAt = fetchedAt.sref()
    }

    internal fun hasExhaustedAttempts(maximumAttempts: Int): Boolean {
        // A limit of zero or below means unlimited, and a missing local entry counts as zero
        // attempts. With a limit of 3, an attemptCount of 3 gives true and 2 gives false.
        return maximumAttempts > 0 && (localPlayerEntry?.attemptCount ?: 0) >= maximumAttempts
    }

    override fun equals(other: Any?): Boolean {
        if (other !is TournamentLeaderboardSnapshot) return false
        // fetchedAt takes part in equality, so two fetches with identical data at different times
        // are unequal.
        return occurrenceID == other.occurrenceID && entries == other.entries && localPlayerEntry == other.localPlayerEntry && fetchedAt == other.fetchedAt
    }
}
