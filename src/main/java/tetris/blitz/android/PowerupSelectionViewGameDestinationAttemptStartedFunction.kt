/*
 * Casts its stored receiver to PowerupSelectionView and forwards each gameplay snapshot as the
 * attempt-started event.
 */
package tetris.blitz.android

internal class PowerupSelectionViewGameDestinationAttemptStartedFunction(private val receiver: Any): (TournamentGameplaySnapshot) -> Unit {
    override fun invoke(snapshot: TournamentGameplaySnapshot) = ((receiver as PowerupSelectionView)).forwardTournamentAttemptStarted(snapshot)
}
