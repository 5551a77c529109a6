/*
 * Wraps OdysseyHomeView's returnToMainMenu as a no-argument callable action.
 */
package tetris.blitz.android

class ReturnToMainMenuAction(private val receiver: OdysseyHomeView) : () -> Unit {
    override fun invoke() = receiver.returnToMainMenu()
}
