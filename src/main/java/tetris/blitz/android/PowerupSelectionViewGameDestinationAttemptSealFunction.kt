/*
 * Casts its stored receiver to PowerupSelectionView and forwards each tournament gameplay result
 * to its attempt-seal handler.
 */
package tetris.blitz.android

internal class PowerupSelectionViewGameDestinationAttemptSealFunction(private val receiver: Any): (TournamentGameplayResult) -> Unit {
    override fun invoke(result: TournamentGameplayResult) = ((receiver as PowerupSelectionView)).forwardTournamentAttemptSeal(result)
}
