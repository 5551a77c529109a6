/*
 * Adapter that forwards a run configuration to the receiver view's suspending
 * abortPreparedTournamentAttempt.
 */
package tetris.blitz.android

internal class AbortPreparedTournamentAttemptReference(private val receiver: MainMenuView) {
    suspend operator fun invoke(configuration: TournamentGameplayRunConfiguration) {
        receiver.abortPreparedTournamentAttempt(configuration)
    }
}
