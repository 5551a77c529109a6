/*
 * Defers building one part of an OdysseyOfferRow until the zero-argument function is called. The
 * row instance and the part are chosen at construction.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class OdysseyOfferRowFunction implements Function0 {

    public final int kind;
    public final OdysseyOfferRow instance;

    public OdysseyOfferRowFunction(OdysseyOfferRow instance, int kind) {
        this.kind = kind;
        this.instance = instance;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 5 each name a part, and any other value, such as 6, builds the text block. A
        // new part therefore needs its own case, or it falls into the default.
        switch (kind) {
            case 0: return OdysseyOfferRow.buildAvailabilityView(instance);
            case 1: return OdysseyOfferRow.buildOfferIconView(instance);
            case 2: return OdysseyOfferRow.buildPriceView(instance);
            case 3: return OdysseyOfferRow.buildButtonLabel(instance);
            case 4: return OdysseyOfferRow.ownedCountKey(instance);
            case 5: return OdysseyOfferRow.buildContentColumn(instance);
            default: return OdysseyOfferRow.buildTextBlock(instance);
        }
    }
}
