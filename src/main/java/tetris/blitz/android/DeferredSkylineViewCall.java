/*
 * Passes a single argument, together with a stored GuidelineSkylineView, to one of three static
 * methods chosen by caseIndex. Case 0 expects an InOut, while case 1 and the default branch expect
 * a PlacedBlock. A wrong argument type throws ClassCastException at the cast.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.InOut;

public final class DeferredSkylineViewCall implements Function1 {
    public final GuidelineSkylineView view;
    public final int caseIndex;

    public DeferredSkylineViewCall(GuidelineSkylineView view, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.caseIndex) {
            case 0:
                return GuidelineSkylineView.updateSkylineColumns(this.view, (InOut) value);
            case 1:
                return GuidelineSkylineView.isSkylineBlock(this.view, (PlacedBlock) value);
            default:
                return GuidelineSkylineView.skylineBlockKey(this.view, (PlacedBlock) value);
        }
    }
}
