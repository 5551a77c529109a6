/*
 * Keeps a BonusBlitz2013AnimatedLayer. When Compose calls invoke with a context, a composer and
 * changed flags, it forwards them to one of three layer content builders selected by the branch.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BonusBlitzAnimatedLayerLambda implements Function3 {
    public final BonusBlitz2013AnimatedLayer layer;
    public final int branch;

    public BonusBlitzAnimatedLayerLambda(BonusBlitz2013AnimatedLayer bonusBlitz2013AnimatedLayer, int i) {
        this.branch = i;
        this.layer = bonusBlitz2013AnimatedLayer;
    }

    @Override
    public final Object invoke(Object $fileID, Object $line, Object arguments2) {
        // Branch 0 gives the body, 1 the overlay, and all other values the background. The casts
        // run inside each case, so a bad argument fails only when invoke is called, not at
        // construction.
        switch (branch) {
            case 0 -> {
                ComposeContext context = (ComposeContext) $fileID;
                Composer composer = (Composer) $line;
                int changed = (Integer) arguments2;
                return BonusBlitz2013AnimatedLayer.layerBodyContent(layer, context, composer, changed);
            }
            case 1 -> {
                ComposeContext context = (ComposeContext) $fileID;
                Composer composer = (Composer) $line;
                int changed = (Integer) arguments2;
                return BonusBlitz2013AnimatedLayer.layerOverlayContent(layer, context, composer, changed);
            }
            default -> {
                ComposeContext context = (ComposeContext) $fileID;
                Composer composer = (Composer) $line;
                int changed = (Integer) arguments2;
                return BonusBlitz2013AnimatedLayer.layerBackgroundContent(layer, context, composer, changed);
            }
        }
    }
}
