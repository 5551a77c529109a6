/*
 * Refreshes the tournament catalog. When no error is recorded afterwards, it reconciles the
 * accepted occurrence IDs with the new list, points the open leaderboard at the fresh copy of its
 * tournament, and completes the refresh attempt.
 */
package tetris.blitz.android

import skip.lib.sref

internal class `TournamentsPlaceholderView$refreshCatalog$2` {
    companion object {
        /**
         * Compares only the ids, so an updated copy from a refresh matches its earlier instance
         * even when other fields differ.
         */
        @JvmStatic
        fun matchesTournament(tournament: HostedTournament, other: HostedTournament): Boolean =
            other.id == tournament.id
    }
}

/**
 * Covers the cast of TournamentLeaderboardDispatch to a function type, which cannot be checked at
 * runtime.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun TournamentsPlaceholderView.refreshCatalog() {
    // Suspends until the refresh finishes, so the errorMessage check below sees the outcome of
    // this refresh.
    catalog.refresh()
    // On error, the accepted IDs, the leaderboard selection and refreshAttemptCompletion are all
    // left untouched. If the selected tournament is missing from the new list, first finds nothing
    // and leaderboardTournament keeps its old value.
    if (catalog.errorMessage == null) {
        acceptedOccurrenceIDs =
            TournamentMenuAcceptanceStore.reconcileWithCatalog(
                catalog.tournaments,
                acceptedOccurrenceIDs,
            )
        // Re-point the open leaderboard at the refreshed copy of the same tournament.
        leaderboardTournament.sref()?.let { selected ->
            catalog.tournaments.first(TournamentLeaderboardDispatch(selected, 2) as (HostedTournament) -> Boolean)?.let { leaderboardTournament = it }
        }
        // Runs only after a successful reconcile, so the completion observes the updated IDs and
        // selection.
        refreshAttemptCompletion()
    }
}
