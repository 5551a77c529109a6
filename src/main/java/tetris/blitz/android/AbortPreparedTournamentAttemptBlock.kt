/*
 * Aborts a prepared tournament attempt only if it can start, is still the view's current attempt
 * and belongs to the launched tournament. It marks the attempt finalized, asks the leaderboard
 * service on the main actor to seal it as an explicit quit, and resets the run configuration.
 */
package tetris.blitz.android

import skip.lib.MainActor

internal class AbortPreparedTournamentAttemptBlock(
    private val configuration: TournamentGameplayRunConfiguration,
    private val view: MainMenuView,
) {
    suspend operator fun invoke()
    {
        if (!configuration.canStartAttempt) {
            return
        }
        val expected = configuration.attemptIdentifier
        val current = view.tournamentRunConfiguration?.attemptIdentifier
        if (expected != current) {
            return
        }
        val occurrenceID = configuration.tournamentOccurrenceIdentifier
        val activeTournamentID = view.tournamentLaunchTournament?.id
        if (occurrenceID != activeTournamentID) {
            return
        }
        view.hasFinalizedTournamentAttempt = true
        // A seal failure is swallowed, so the checks and reset below still run.
        try {
            val service = MainActor.run(TournamentLeaderboardServiceBlock())
            service.sealActiveAttempt(TournamentAttemptSealReason.explicitQuit)
        } catch (_: Throwable) {
        }
        // Checked again because the launched tournament can change while the seal call suspends;
        // if it did, the finalized flag stays true.
        val currentID = view.tournamentLaunchTournament?.id
        if (currentID != configuration.tournamentOccurrenceIdentifier) {
            return
        }
        // The rebuilt configuration keeps the aborted one's occurrence identifier, modifiers and
        // score context.
        view.tournamentRunConfiguration = TournamentGameplayRunConfiguration(configuration.tournamentOccurrenceIdentifier, "", 0, configuration.modifiers, configuration.scoreContext)
        view.hasFinalizedTournamentAttempt = false
    }
}
