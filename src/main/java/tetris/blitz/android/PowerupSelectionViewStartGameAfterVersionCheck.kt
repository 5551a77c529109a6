/*
 * Prepares a pending tournament run, then either starts the game or aborts and reports failure.
 * The configuration returned by the prepare callback must be startable and must match the pending
 * configuration's occurrence identifier and modifiers. After that, an optional gate must accept it
 * and any pending powerup purchases must succeed before the view stores it and begins the game
 * transition. Any thrown error clears the preparing flag and shows the tournament-unavailable
 * message.
 */
package tetris.blitz.android

import skip.lib.aserror

internal suspend fun PowerupSelectionView.startGameAfterVersionCheckAttempt(onPrepareTournamentAttempt: suspend (TournamentGameplayRunConfiguration) -> TournamentGameplayRunConfiguration, pendingConfiguration: TournamentGameplayRunConfiguration, view: PowerupSelectionView, onAbortPreparedTournamentAttempt: suspend (TournamentGameplayRunConfiguration) -> Unit) {
    try {
        val preparedConfiguration = onPrepareTournamentAttempt(pendingConfiguration)
        if (preparedConfiguration.canStartAttempt && preparedConfiguration.tournamentOccurrenceIdentifier == pendingConfiguration.tournamentOccurrenceIdentifier && preparedConfiguration.modifiers == pendingConfiguration.modifiers) {
            val gate = view.tournamentAttemptGate
            if (gate == null || gate(preparedConfiguration)) {
                // A failed purchase aborts the attempt and returns without throwing, so no
                // unavailable message is shown.
                if (!view.purchasePendingPowerupsIfNeeded()) {
                    abortPreparedTournamentAttempt(onAbortPreparedTournamentAttempt, preparedConfiguration, view)
                    return
                }
                view.preparedTournamentRunConfiguration = preparedConfiguration
                view.isPreparingTournamentAttempt = false
                view.beginGameTransition()
                return
            }
        }
        // Rejected configurations are aborted and then reported through the catch below
        onAbortPreparedTournamentAttempt(preparedConfiguration)
        throw TournamentAttemptPreparationError.invalidConfiguration
    } catch (throwable: Throwable) {
        val error = throwable.aserror()
        view.isPreparingTournamentAttempt = false
        view.presentTournamentUnavailable(error.localizedDescription)
    }
}
