/*
 * Wraps eight OdysseyOfferRow builders as three-argument content functions bound to one row.
 * invoke forwards the row, then the ComposeContext, Composer and Integer it receives, to the
 * builder picked by id and returns its result.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable content that calls the OdysseyOfferRow builder selected by id. */
public final class OdysseyOfferRowComposable implements Function3 {
    /**
     * Ids 0 to 6 have cases, and 7 or any other value reaches composeBuyButton.
     */
    public final int id;
    public final OdysseyOfferRow row;

    public OdysseyOfferRowComposable(OdysseyOfferRow row, int id) {
        this.id = id;
        this.row = row;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        OdysseyOfferRow odysseyOfferRow = this.row;
        // Every target receives the same four arguments in the same order, so the casts are
        // identical in each case and only the id decides which builder runs. p1, p2 and p3 must be
        // a ComposeContext, a Composer and an Integer, or the cast throws ClassCastException.
        switch (this.id) {
            case 0:
                return OdysseyOfferRow.composeAvailabilityLabel(odysseyOfferRow, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            case 1:
                return OdysseyOfferRow.composeOwnedBadge(odysseyOfferRow, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            case 2:
                return OdysseyOfferRow.composeTextBlock(odysseyOfferRow, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            case 3:
                return OdysseyOfferRow.composeIconLambda(odysseyOfferRow, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            case 4:
                return OdysseyOfferRow.composeBackground(odysseyOfferRow, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            case 5:
                return OdysseyOfferRow.composePriceTag(odysseyOfferRow, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            case 6:
                return OdysseyOfferRow.composeContentColumn(odysseyOfferRow, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            default:
                return OdysseyOfferRow.composeBuyButton(odysseyOfferRow, (ComposeContext) p1, (Composer) p2, (Integer) p3);
        }
    }
}
