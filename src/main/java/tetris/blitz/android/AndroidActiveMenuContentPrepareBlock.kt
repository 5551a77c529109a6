/*
 * Reads the view's tournament launch token at call time and passes it, with the configuration, to
 * prepareTournamentAttempt.
 */
package tetris.blitz.android

internal class AndroidActiveMenuContentPrepareBlock(private val view: MainMenuView) {
    suspend operator fun invoke(configuration: TournamentGameplayRunConfiguration) = run {
        val token = view.tournamentLaunchToken
        view.prepareTournamentAttempt(configuration, token)
    }
}
