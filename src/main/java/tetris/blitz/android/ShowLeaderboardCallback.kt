/*
 * Returns the view's showLeaderboard as a function reference that takes a HostedTournament.
 */
package tetris.blitz.android

internal fun TournamentsPlaceholderView.showLeaderboardCallback(): (HostedTournament) -> Unit {
    return ::showLeaderboard
}
