/*
 * Suspending block that returns the shared leaderboard service; the abort and recovery blocks run
 * it through MainActor.run.
 */
package tetris.blitz.android

internal class TournamentLeaderboardServiceBlock : suspend () -> TournamentLeaderboardCloudKitService {
    override suspend fun invoke(): TournamentLeaderboardCloudKitService = run {
        TournamentLeaderboardCloudKitService.shared
    }
}
