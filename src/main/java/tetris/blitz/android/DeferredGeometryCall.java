/*
 * Packages a target and two coordinate pairs as a no-argument function that, on invoke, calls one
 * of five static builders chosen by caseIndex. The target is stored as Object and cast per branch,
 * so it may be a String, a BlitzSpinView, a CascadistSweepOverlay or another View. Three
 * constructors fix the index from their parameter types; the fourth takes it explicitly.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.ui.View;

public final class DeferredGeometryCall implements Function0 {
    public final Object target;
    public final double startX;
    public final double startY;
    public final double endX;
    public final double endY;
    public final int caseIndex;

    /**
     * Always case 2; invoke casts the target back to BlitzSpinView.
     */
    public DeferredGeometryCall(double startX, double startY, double endX, double endY, BlitzSpinView target) {
        this.caseIndex = 2;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.target = target;
    }

    public DeferredGeometryCall(String target, double startX, double startY, double endX, double endY) {
        this.caseIndex = 1;
        this.target = target;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    public DeferredGeometryCall(double startX, double startY, CascadistSweepOverlay target, double endX, double endY) {
        this.caseIndex = 3;
        this.startX = startX;
        this.startY = startY;
        this.target = target;
        this.endX = endX;
        this.endY = endY;
    }

    /**
     * With an explicit index, the target's runtime type must match that branch. It must be a
     * BlitzAmorColumnTrailView for 0, or a RepeaterHologramOverlay for any index below 0 or above
     * 3.
     */
    public DeferredGeometryCall(double startX, View target, double startY, double endX, double endY, int caseIndex) {
        this.caseIndex = caseIndex;
        this.startX = startX;
        this.target = target;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    @Override
    public final Object invoke() {
        // Argument order differs in each branch, so keep each call's order intact when editing.
        switch (this.caseIndex) {
            case 0:
                return BlitzAmorColumnTrailView.gradientBuilder(this.startX, (BlitzAmorColumnTrailView) this.target, this.startY, this.endX, this.endY);
            case 1:
                return GuidelineSkylineSpiral.spiralLabelGeometry((String) this.target, this.startX, this.startY, this.endX, this.endY);
            case 2:
                return BlitzSpinView.boardView(this.startX, this.startY, this.endX, this.endY, (BlitzSpinView) this.target);
            case 3:
                return CascadistSweepOverlay.sweepGeometry(this.startX, this.startY, (CascadistSweepOverlay) this.target, this.endX, this.endY);
            default:
                return RepeaterHologramOverlay.hologramGeometry(this.startX, (RepeaterHologramOverlay) this.target, this.startY, this.endX, this.endY);
        }
    }
}
