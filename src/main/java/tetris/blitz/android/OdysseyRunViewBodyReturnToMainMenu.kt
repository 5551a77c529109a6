/*
 * Leaves the run via returnToMainMenu, saving first, equal per view.
 */
package tetris.blitz.android

internal data class OdysseyRunViewBodyReturnToMainMenu(val receiver: OdysseyRunView) : () -> Unit {
    override fun invoke() = receiver.returnToMainMenu()
}
