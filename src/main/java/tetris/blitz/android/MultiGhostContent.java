/*
 * Wraps a MultiGhostView and a Date as a three-argument composable content function. The tag picks
 * the ghost board builder for 0 and the ghost timer builder otherwise, and invoke passes the view
 * and date first, followed by the cast ComposeContext, Composer and int.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.foundation.Date;
import skip.ui.ComposeContext;

public final class MultiGhostContent implements Function3 {
    public final int tag;
    public final MultiGhostView view;
    /**
     * Captured once, so every invocation of this instance passes this same Date reference.
     */
    public final Date date;

    public MultiGhostContent(MultiGhostView multiGhostView, Date date, int i) {
        this.tag = i;
        this.view = multiGhostView;
        this.date = date;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        ComposeContext composeContext = (ComposeContext) p1;
        Composer composer = (Composer) p2;
        int intValue = (Integer) p3;
        switch (this.tag) {
            case 0:
                return MultiGhostView.ghostBoardContent(this.view, this.date, composeContext, composer, intValue);
            default:
                return MultiGhostView.ghostTimerContent(this.view, this.date, composeContext, composer, intValue);
        }
    }
}
