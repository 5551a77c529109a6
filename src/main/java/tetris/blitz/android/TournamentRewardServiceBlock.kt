/*
 * Suspending block that builds a new reward service on each call, unlike the shared leaderboard
 * service.
 */
package tetris.blitz.android

internal class TournamentRewardServiceBlock : suspend () -> TournamentRewardCloudKitService {
    override suspend fun invoke(): TournamentRewardCloudKitService = run {
        TournamentRewardCloudKitService()
    }
}
