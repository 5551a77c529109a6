/*
 * Wraps GameView's pauseGame as a no-argument function value for callbacks.
 */
package tetris.blitz.android

internal class PauseGameAction(
    private val receiver: GameView,
) : () -> Unit {

    override fun invoke() {
        return receiver.pauseGame()
    }
}
