/*
 * Captures an offer and the OdysseyShopView that shows it, and when invoked as a Kotlin Function3
 * composes that offer either as a perk offer or as a combat offer row.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Composable content for a shop offer, selected by caseIndex.
public final class OdysseyShopViewComposable implements Function3 {
    public final int caseIndex;
    public final OdysseyShopOffer offer;
    public final OdysseyShopView view;

    /**
     * Takes caseIndex first, then offer and view, while both helpers take the offer before the
     * view.
     */
    public OdysseyShopViewComposable(int caseIndex, OdysseyShopOffer offer, OdysseyShopView view) {
        this.caseIndex = caseIndex;
        this.offer = offer;
        this.view = view;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        switch (this.caseIndex) {
            case 0:
                return OdysseyShopView.composePerkOffer(this.offer, this.view, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            // Any caseIndex but 0 composes a combat offer row.
            default:
                return OdysseyShopView.composeCombatOfferRow(this.offer, this.view, (ComposeContext) p1, (Composer) p2, (Integer) p3);
        }
    }
}
