/*
 * A zero-argument action binding an OdysseyShopView and an OdysseyShopOffer. Branch 0 calls the
 * combat offer buy handler, and any other branch calls the perk offer tap handler.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class OdysseyShopOfferAction implements Function0 {
    public final int branch;
    public final OdysseyShopView view;
    public final OdysseyShopOffer offer;

    @Override
    public final Object invoke() {
        switch (branch) {
            case 0:
                return OdysseyShopView.onCombatOfferBuy(view, offer);
            default:
                return OdysseyShopView.onPerkOfferTapped(view, offer);
        }
    }

    /**
     * The constructor takes the offer before the view, unlike the field order.
     */
    public OdysseyShopOfferAction(int branch2, OdysseyShopOffer offer2, OdysseyShopView view2) {
        branch = branch2;
        this.view = view2;
        this.offer = offer2;
    }
}
