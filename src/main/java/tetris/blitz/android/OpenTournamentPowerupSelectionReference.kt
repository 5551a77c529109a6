/*
 * Function object that passes a hosted tournament and its score context to the receiver view to
 * open powerup selection.
 */
package tetris.blitz.android

internal class OpenTournamentPowerupSelectionReference(private val receiver: MainMenuView) : (HostedTournament, TournamentGameplayScoreContext) -> Unit {
    override fun invoke(p1: HostedTournament, p2: TournamentGameplayScoreContext) = run {
        receiver.openTournamentPowerupSelection(p1, p2)
    }
}
