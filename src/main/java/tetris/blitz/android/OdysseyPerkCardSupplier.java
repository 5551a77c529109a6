/*
 * Wraps an OdysseyPerkOfferCard as a no-argument Kotlin function returning one of its parts.
 * Variant 0 returns the title view, 1 returns the icon view, and any other value, such as 2 or 7,
 * returns the body view.
 */
package tetris.blitz.android;

public final class OdysseyPerkCardSupplier implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final OdysseyPerkOfferCard card;

    public OdysseyPerkCardSupplier(OdysseyPerkOfferCard odysseyPerkOfferCard, int i) {
        this.variant = i;
        this.card = odysseyPerkOfferCard;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return OdysseyPerkOfferCard.cardTitleView(this.card);
            case 1:
                return OdysseyPerkOfferCard.cardIconView(this.card);
            default:
                return OdysseyPerkOfferCard.cardBodyView(this.card);
        }
    }
}
