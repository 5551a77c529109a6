/*
 * Runs the abort callback for a prepared tournament configuration, then clears the preparing flag
 * on the passed view once that callback returns.
 */
package tetris.blitz.android

internal suspend fun PowerupSelectionView.abortPreparedTournamentAttempt(onAbortPreparedTournamentAttempt: suspend (TournamentGameplayRunConfiguration) -> Unit, preparedConfiguration: TournamentGameplayRunConfiguration, view: PowerupSelectionView) {
    onAbortPreparedTournamentAttempt(preparedConfiguration)
    view.isPreparingTournamentAttempt = false
}
