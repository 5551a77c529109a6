/*
 * Function object that toggles the receiver view's hamburger menu when invoked.
 */
package tetris.blitz.android

internal class ToggleHamburgerMenuReference(private val receiver: MainMenuView) : () -> Unit {
    override fun invoke() = run {
        receiver.toggleHamburgerMenu()
    }
}
