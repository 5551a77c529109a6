/*
 * Wraps GameView's returnToMenuFromPauseMenu as a no-argument function value for callbacks.
 */
package tetris.blitz.android

internal class ReturnToMenuFromPauseMenuAction(
    private val receiver: GameView,
) : () -> Unit {

    override fun invoke() {
        return receiver.returnToMenuFromPauseMenu()
    }
}
