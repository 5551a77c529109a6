/*
 * Stores a view, an origin and an extent, and when invoked with no arguments passes them to one of
 * three static view builders chosen by caseIndex. Index 0 goes to BonusBlitz2013AnimatedLayer, 1
 * to BlitzLevelProgressPill, and any other value to BlitzSpinView.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.ui.View;

public final class DeferredAnimatedLayerCall implements Function0 {
    public final View view;
    public final double originX;
    public final double originY;
    public final double extent;
    public final int caseIndex;

    public DeferredAnimatedLayerCall(View view, double originX, double originY, double extent, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
        this.originX = originX;
        this.originY = originY;
        this.extent = extent;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                // The view field is typed as View, so its runtime class must match the branch or
                // this cast throws.
                return BonusBlitz2013AnimatedLayer.upgradeEffectView((BonusBlitz2013AnimatedLayer) this.view, this.originX, this.originY, this.extent);
            case 1:
                return BlitzLevelProgressPill.progressFillView((BlitzLevelProgressPill) this.view, this.originX, this.originY, this.extent);
            default:
                return BlitzSpinView.wheelSegmentView((BlitzSpinView) this.view, this.originX, this.originY, this.extent);
        }
    }
}
