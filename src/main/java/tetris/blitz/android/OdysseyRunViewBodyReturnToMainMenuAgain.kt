/*
 * A second wrapper for returnToMainMenu, used by the summary screen.
 */
package tetris.blitz.android

internal data class OdysseyRunViewBodyReturnToMainMenuAgain(val receiver: OdysseyRunView) : () -> Unit {
    override fun invoke() = receiver.returnToMainMenu()
}
