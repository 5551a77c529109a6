/*
 * Adapts five OdysseyPerkOfferCard compose-content methods to Function3, one per variant, each
 * receiving the bound card, the cast ComposeContext and Composer, and the changed value unboxed
 * from its Integer.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class OdysseyPerkContent implements Function3 {
    /** Selects which of the merged lambda bodies {@link #invoke} runs. */
    public final int variant;
    /**
     * The card passed to every compose call; it is set once and never replaced.
     */
    public final OdysseyPerkOfferCard card;

    public OdysseyPerkContent(OdysseyPerkOfferCard odysseyPerkOfferCard, int variant) {
        this.variant = variant;
        this.card = odysseyPerkOfferCard;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                return OdysseyPerkOfferCard.composeFirstContent(this.card, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return OdysseyPerkOfferCard.composeSecondContent(this.card, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 2:
                return OdysseyPerkOfferCard.composeThirdContent(this.card, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 3:
                return OdysseyPerkOfferCard.composeFourthContent(this.card, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            // Variant 4 and any value outside 0 to 3, such as 5 or -1, compose the fifth content.
            default:
                return OdysseyPerkOfferCard.composeFifthContent(this.card, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
