/*
 * Returns the view's closeLeaderboard as a no-argument function reference for use as a callback.
 */
package tetris.blitz.android

internal fun TournamentsPlaceholderView.closeLeaderboardCallback(): () -> Unit {
    return ::closeLeaderboard
}
