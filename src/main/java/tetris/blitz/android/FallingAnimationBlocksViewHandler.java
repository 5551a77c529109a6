/*
 * Adapts three FallingAnimationBlocksView callbacks to a one-argument Kotlin function, binding the
 * view at construction and casting the argument according to the mode.
 */
package tetris.blitz.android;

import androidx.compose.ui.r;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.lib.Tuple2;

public final class FallingAnimationBlocksViewHandler implements Function1 {
    // Selects which handler invoke dispatches to.
    public final int mode;
    public final FallingAnimationBlocksView view;

    @Override
    public final Object invoke(Object obj) {
        // Mode 0 expects a Tuple2, mode 1 a Date, and any other mode an r from the imported
        // androidx.compose.ui package; the wrong type throws ClassCastException.
        switch (mode) {
            case 0:
                return FallingAnimationBlocksView.onPositionsChanged(view, (Tuple2) obj);
            case 1:
                return FallingAnimationBlocksView.onFrame(view, (Date) obj);
            default:
                return FallingAnimationBlocksView.configure(view, (r) obj);
        }
    }

    public FallingAnimationBlocksViewHandler(FallingAnimationBlocksView fallingAnimationBlocksView, int mode) {
        this.mode = mode;
        view = fallingAnimationBlocksView;
    }
}
