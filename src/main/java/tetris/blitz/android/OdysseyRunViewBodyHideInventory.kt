/*
 * Hides the inventory for a view through its hideInventory, equal per view.
 */
package tetris.blitz.android

internal data class OdysseyRunViewBodyHideInventory(val receiver: OdysseyRunView) : () -> Unit {
    override fun invoke() = receiver.hideInventory()
}
