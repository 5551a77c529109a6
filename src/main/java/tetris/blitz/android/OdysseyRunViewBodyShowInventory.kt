/*
 * Shows the inventory sheet for a view through showInventory, equal per view.
 */
package tetris.blitz.android

internal data class OdysseyRunViewBodyShowInventory(val receiver: OdysseyRunView) : () -> Unit {
    override fun invoke() = receiver.showInventory()
}
