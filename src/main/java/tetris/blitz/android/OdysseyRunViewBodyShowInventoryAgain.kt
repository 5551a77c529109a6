/*
 * A second wrapper for showInventory, with instances equal per view.
 */
package tetris.blitz.android

internal data class OdysseyRunViewBodyShowInventoryAgain(val receiver: OdysseyRunView) : () -> Unit {
    override fun invoke() = receiver.showInventory()
}
