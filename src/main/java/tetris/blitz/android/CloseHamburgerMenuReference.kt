/*
 * Function object that closes the receiver view's hamburger menu when invoked.
 */
package tetris.blitz.android

internal class CloseHamburgerMenuReference(private val receiver: MainMenuView) : () -> Unit {
    override fun invoke() = run {
        receiver.closeHamburgerMenu()
    }
}
