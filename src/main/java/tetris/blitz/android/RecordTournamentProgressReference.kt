/*
 * Function object that passes each gameplay snapshot to the receiver view to record tournament
 * progress.
 */
package tetris.blitz.android

internal class RecordTournamentProgressReference(private val receiver: MainMenuView) : (TournamentGameplaySnapshot) -> Unit {
    override fun invoke(p1: TournamentGameplaySnapshot) = run {
        receiver.recordTournamentProgress(p1)
    }
}
