/*
 * Holds a general skip.ui View and, when invoked, downcasts it to the concrete type the chosen
 * compose method needs, forwarding the context, composer and change flags.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;
import skip.ui.View;

// Compose lambda holder; caseIndex selects which body runs.
public final class ViewComposeFunction implements Function3 {
    public final int caseIndex;
    /**
     * The view is stored as the base View type, so its class is only checked when invoked: index 0
     * needs a RotatingBackgroundUnderlay, and any other index needs a TappableGhostPiece.
     */
    public final View view;

    public ViewComposeFunction(View view, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override public Object invoke(Object p1, Object p2, Object p3) {
        int caseIndex = this.caseIndex;
        View view = this.view;
        switch (caseIndex) {
            case 0:
                ComposeContext composeContext = (ComposeContext) p1;
                Composer composer = (Composer) p2;
                // The change flags stay boxed here instead of being unboxed as in the other
                // holders, so a null Integer is passed on rather than failing at this point.
                Integer changed = (Integer) p3;
                return RotatingBackgroundUnderlay.composeUnderlay((RotatingBackgroundUnderlay) view, composeContext, composer, changed);
            default:
                ComposeContext composeContext2 = (ComposeContext) p1;
                Composer composer2 = (Composer) p2;
                Integer changed2 = (Integer) p3;
                return TappableGhostPiece.composeGhostPiece((TappableGhostPiece) view, composeContext2, composer2, changed2);
        }
    }
}
