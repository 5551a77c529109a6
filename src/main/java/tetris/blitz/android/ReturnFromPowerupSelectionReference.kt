/*
 * Function object that asks the receiver view to return from powerup selection.
 */
package tetris.blitz.android

internal class ReturnFromPowerupSelectionReference(private val receiver: MainMenuView) : () -> Unit {
    override fun invoke() = run {
        receiver.returnFromPowerupSelection()
    }
}
