/*
 * Holds a BonusBlitz2013AnimatedLayer and, as a no-argument function, returns selectorView for
 * caseIndex 0 and bodyView for any other index.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BonusBlitz2013AnimatedLayerLambda implements Function0 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    public final BonusBlitz2013AnimatedLayer layer;

    public BonusBlitz2013AnimatedLayerLambda(BonusBlitz2013AnimatedLayer layer, int caseIndex) {
        this.caseIndex = caseIndex;
        this.layer = layer;
    }

    @Override
    public final Object invoke() {
        int caseIndex = this.caseIndex;
        BonusBlitz2013AnimatedLayer layer = this.layer;
        switch (caseIndex) {
            case 0:
                // The returned object comes straight from the static helper. Nothing is cached
                // here, so each invoke() calls the helper again.
                return BonusBlitz2013AnimatedLayer.selectorView(layer);
            default:
                return BonusBlitz2013AnimatedLayer.bodyView(layer);
        }
    }
}
