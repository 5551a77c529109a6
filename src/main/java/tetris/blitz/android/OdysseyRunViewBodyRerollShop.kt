/*
 * Rerolls a view's shop offers through rerollShop, equal per view.
 */
package tetris.blitz.android

internal data class OdysseyRunViewBodyRerollShop(val receiver: OdysseyRunView) : () -> Unit {
    override fun invoke() = receiver.rerollShop()
}
