/*
 * Function object that decides whether tournament gameplay can start by passing the configuration
 * to the receiver view's check.
 */
package tetris.blitz.android

internal class CanStartTournamentGameplayReference(private val receiver: MainMenuView) : (TournamentGameplayRunConfiguration) -> Boolean {
    override fun invoke(p1: TournamentGameplayRunConfiguration): Boolean = run {
        receiver.canStartTournamentGameplay(p1)
    }
}
