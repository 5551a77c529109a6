/*
 * Forwards each leaderboard entry it receives to the view's replay download-and-watch routine.
 */
package tetris.blitz.android

internal class LeaderboardStandingsEntryCallback(
    private val receiver: TournamentLeaderboardView,
) : (TournamentLeaderboardEntry) -> Unit {
    override fun invoke(entry: TournamentLeaderboardEntry) {
        receiver.downloadAndWatchReplay(entry)
    }
}
