/*
 * Casts its stored receiver to PowerupSelectionView and starts the game with the menu transition.
 */
package tetris.blitz.android

internal class PowerupSelectionViewBottomPlayStartGameFunction(private val receiver: Any): () -> Unit {
    override fun invoke() = ((receiver as PowerupSelectionView)).startGameWithMenuTransition()
}
