/*
 * Claims the round's Odyssey Coins once, through the view's claim method.
 */
package tetris.blitz.android

internal data class OdysseyRunViewPostGameClaimCurrency(val receiver: OdysseyRunView) : () -> Unit {
    override fun invoke() = receiver.claimPostGameCurrencyIfNeeded()
}
