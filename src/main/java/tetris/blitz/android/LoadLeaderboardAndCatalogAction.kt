/*
 * Inside MainActor.run, loads the leaderboard and records attempt completion only when a
 * tournament is set, then always refreshes the catalog.
 */
package tetris.blitz.android

import skip.lib.MainActor
import skip.lib.sref

internal suspend fun TournamentsPlaceholderView.loadLeaderboardAndCatalogAction() = MainActor.run {
    leaderboardTournament.sref()?.let { tournament ->
        leaderboardStore.load(tournament, goldStore)
        recordLoadedAttemptCompletion(tournament)
    }
    refreshCatalog()
    // A catalog that is still loading leaves isAwaitingInitialCatalogRefresh set.
    if (!catalog.isLoading) {
        isAwaitingInitialCatalogRefresh = false
    }
}
