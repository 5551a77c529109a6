/*
 * Calls GameView's handleGameOverReturnToMenu, the same method StandardGameOverDestinationAction
 * calls.
 */
package tetris.blitz.android

internal class GameOverDestinationReturnToMenuAction(
    private val receiver: GameView,
) : () -> Unit {

    override fun invoke() {
        return receiver.handleGameOverReturnToMenu()
    }
}
