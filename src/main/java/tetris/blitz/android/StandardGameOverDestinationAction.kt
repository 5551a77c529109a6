/*
 * Calls GameView's handleGameOverReturnToMenu, just as GameOverDestinationReturnToMenuAction does.
 */
package tetris.blitz.android

internal class StandardGameOverDestinationAction(
    private val receiver: GameView,
) : () -> Unit {

    override fun invoke() {
        return receiver.handleGameOverReturnToMenu()
    }
}
