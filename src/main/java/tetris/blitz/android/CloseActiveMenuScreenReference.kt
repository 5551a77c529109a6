/*
 * Function object that closes the receiver view's active menu screen when invoked.
 */
package tetris.blitz.android

internal class CloseActiveMenuScreenReference(private val receiver: MainMenuView) : () -> Unit {
    override fun invoke() = run {
        receiver.closeActiveMenuScreen()
    }
}
