/*
 * Wraps GameView's resumeFromPauseMenu as a no-argument function value for callbacks.
 */
package tetris.blitz.android

internal class ResumeFromPauseMenuAction(
    private val receiver: GameView,
) : () -> Unit {

    override fun invoke() {
        return receiver.resumeFromPauseMenu()
    }
}
