/*
 * Passes a shop offer to the view's buyOffer, equal per view.
 */
package tetris.blitz.android

internal data class OdysseyRunViewBodyBuyOffer(val receiver: OdysseyRunView) : (OdysseyShopOffer) -> Unit {
    override fun invoke(shopCard: OdysseyShopOffer) = receiver.buyOffer(shopCard)
}
