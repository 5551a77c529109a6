/*
 * Turns an OdysseyShopView plus an int code into a no-argument function that calls one of
 * twenty-five static OdysseyShopView handlers with that view and returns its result. The code is
 * stored in a final field, so an instance triggers the same handler every time it is invoked.
 * Several instances over one view can each carry a different code to cover appear, purchase,
 * reroll, inventory, help, details, confirmation and reward handlers.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Zero-argument callback that forwards to the OdysseyShopView handler picked by {@code variant}. */
public final class OdysseyShopViewThunk implements Function0 {
    /**
     * Selectors 0 through 23 hit the explicit cases. Any value outside that range, including
     * negatives, calls hideRewards.
     */
    public final int variant;
    public final OdysseyShopView view;

    public OdysseyShopViewThunk(OdysseyShopView view, int variant) {
        this.variant = variant;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        OdysseyShopView view = this.view;
        // Related handlers have separate codes, such as 13 for toggleDetails, 14 for showDetails
        // and 15 for hideDetails. Picking the wrong one of these at construction runs a different
        // handler without any error.
        switch (variant) {
            case 0:
                return OdysseyShopView.onShopAppear(view);
            case 1:
                return OdysseyShopView.onShopDisappear(view);
            case 2:
                return OdysseyShopView.dismissShop(view);
            case 3:
                return OdysseyShopView.confirmPurchase(view);
            case 4:
                return OdysseyShopView.cancelPurchase(view);
            case 5:
                return OdysseyShopView.rerollOffers(view);
            case 6:
                return OdysseyShopView.openInventory(view);
            case 7:
                return OdysseyShopView.closeInventory(view);
            case 8:
                return OdysseyShopView.showHelp(view);
            case 9:
                return OdysseyShopView.hideHelp(view);
            case 10:
                return OdysseyShopView.selectNextOffer(view);
            case 11:
                return OdysseyShopView.selectPreviousOffer(view);
            case 12:
                return OdysseyShopView.refreshGold(view);
            case 13:
                return OdysseyShopView.toggleDetails(view);
            case 14:
                return OdysseyShopView.showDetails(view);
            case 15:
                return OdysseyShopView.hideDetails(view);
            case 16:
                return OdysseyShopView.buyOffer(view);
            case 17:
                return OdysseyShopView.sellItem(view);
            case 18:
                return OdysseyShopView.refreshOffers(view);
            case 19:
                return OdysseyShopView.showConfirmation(view);
            case 20:
                return OdysseyShopView.hideConfirmation(view);
            case 21:
                return OdysseyShopView.continueOdyssey(view);
            case 22:
                return OdysseyShopView.leaveShop(view);
            case 23:
                return OdysseyShopView.showRewards(view);
            default:
                return OdysseyShopView.hideRewards(view);
        }
    }
}
