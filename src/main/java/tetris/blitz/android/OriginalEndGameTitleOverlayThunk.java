/*
 * Pairs a scale with an OriginalEndGameTitleOverlay. On invoke it returns either the title
 * gradient or its shadow gradient from the matching static method, both computed from the same
 * scale and overlay.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class OriginalEndGameTitleOverlayThunk implements Function0 {
    // Index of the forwarded call in invoke().
    public final int caseIndex;
    public final double scale;
    public final OriginalEndGameTitleOverlay overlay;

    public OriginalEndGameTitleOverlayThunk(double scale, OriginalEndGameTitleOverlay overlay, int caseIndex) {
        this.caseIndex = caseIndex;
        this.scale = scale;
        this.overlay = overlay;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                double primaryScale = this.scale;
                return OriginalEndGameTitleOverlay.titleGradient(primaryScale, this.overlay);
            // Every index except 0 yields the shadow gradient.
            default:
                double secondaryScale = this.scale;
                return OriginalEndGameTitleOverlay.titleShadowGradient(secondaryScale, this.overlay);
        }
    }
}
