/*
 * Suspending block that yields once, then asks the shared leaderboard service for a background
 * checkpoint. If that call throws, it returns null.
 */
package tetris.blitz.android

import skip.lib.Task

internal class MainMenuRootContentCheckpointBlock : suspend () -> TournamentAttemptRemoteRecord? {
    override suspend fun invoke(): TournamentAttemptRemoteRecord? {
        Task.yield()
        try {
            val service = TournamentLeaderboardCloudKitService.shared
            return service.checkpointForBackground()
        } catch (_: Throwable) {
            return null
        }
    }
}
