/*
 * Casts its stored receiver to PowerupSelectionView and forwards each gameplay snapshot it
 * receives as a tournament checkpoint.
 */
package tetris.blitz.android

internal class PowerupSelectionViewGameDestinationCheckpointFunction(private val receiver: Any): (TournamentGameplaySnapshot) -> Unit {
    override fun invoke(snapshot: TournamentGameplaySnapshot) = ((receiver as PowerupSelectionView)).forwardTournamentCheckpoint(snapshot)
}
