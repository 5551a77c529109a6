/*
 * Lets the round return to the menu through returnToMainMenu, saving first.
 */
package tetris.blitz.android

internal data class OdysseyRunViewPlayingRoundReturnToMainMenu(val receiver: OdysseyRunView) : () -> Unit {
    override fun invoke() = receiver.returnToMainMenu()
}
