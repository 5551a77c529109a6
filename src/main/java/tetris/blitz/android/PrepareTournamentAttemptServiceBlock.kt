/*
 * Suspending block that returns the shared leaderboard service instance; it creates nothing
 * itself.
 */
package tetris.blitz.android

internal class PrepareTournamentAttemptServiceBlock : suspend () -> TournamentLeaderboardCloudKitService {
    override suspend fun invoke(): TournamentLeaderboardCloudKitService = run {
        TournamentLeaderboardCloudKitService.shared
    }
}
