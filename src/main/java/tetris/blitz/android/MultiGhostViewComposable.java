/*
 * Holds one MultiGhostView and, invoked as a Kotlin Function3 with a ComposeContext, Composer and
 * Integer, composes either the full multi-ghost content or its ghost overlay.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Composable content of MultiGhostView, selected by caseIndex.
public final class MultiGhostViewComposable implements Function3 {
    public final int caseIndex;
    public final MultiGhostView view;

    public MultiGhostViewComposable(MultiGhostView v, int caseIndex) {
        this.view = v;
        this.caseIndex = caseIndex;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // caseIndex 0 picks composeMultiGhost, and any other value, not just 1, picks the overlay.
        switch (this.caseIndex) {
            case 0:
                return MultiGhostView.composeMultiGhost(this.view, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            default:
                return MultiGhostView.composeGhostOverlay(this.view, (ComposeContext) p1, (Composer) p2, (Integer) p3);
        }
    }
}
