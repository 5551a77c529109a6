/*
 * Exposes five one-argument OdysseyShopView lambdas as Kotlin Function1 objects. The captured view
 * is passed first, and the single argument is cast to the type each target expects.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

/** One-argument lambdas of {@link OdysseyShopView}; {@code selector} picks which one runs. */
public final class OdysseyShopViewFunction implements Function1 {
    public final OdysseyShopView this$0;
    public final int selector;

    public OdysseyShopViewFunction(OdysseyShopView odysseyShopView, int i) {
        this.selector = i;
        this.this$0 = odysseyShopView;
    }

    @Override // kotlin.jvm.functions.Function1
    public final java.lang.Object invoke(java.lang.Object obj) {
        // Selector 0 takes a BlitzSizeProxy for g5, and 1 takes an OdysseyShopOffer for y4.
        // Selectors 2 and 3 take a PowerupType for P5 and O5. Any other value takes an
        // OdysseyShopOffer for O4. An argument of the wrong type throws ClassCastException.
        switch (this.selector) {
            case 0:
                return OdysseyShopView.g5(this.this$0, (BlitzSizeProxy) obj);
            case 1:
                return OdysseyShopView.y4(this.this$0, (OdysseyShopOffer) obj);
            case 2:
                return OdysseyShopView.P5(this.this$0, (PowerupType) obj);
            case 3:
                return OdysseyShopView.O5(this.this$0, (PowerupType) obj);
            default:
                return OdysseyShopView.O4(this.this$0, (OdysseyShopOffer) obj);
        }
    }
}
