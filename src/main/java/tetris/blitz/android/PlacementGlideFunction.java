/*
 * Calls one of three PlacementGlideView helpers on the instance captured at construction when the
 * zero-argument function runs.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class PlacementGlideFunction implements Function0 {

    public final int kind;
    public final PlacementGlideView instance;

    public PlacementGlideFunction(PlacementGlideView instance, int kind) {
        this.kind = kind;
        this.instance = instance;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 map to the start and midpoint helpers. Any other value, not only 2,
        // reaches the finish helper.
        switch (kind) {
            case 0: return PlacementGlideView.placementGlideStart(instance);
            case 1: return PlacementGlideView.placementGlideMidpoint(instance);
            default: return PlacementGlideView.placementGlideFinish(instance);
        }
    }
}
