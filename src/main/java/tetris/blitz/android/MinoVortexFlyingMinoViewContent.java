/*
 * Wraps two composable bodies of MinoVortexFlyingMinoView, each taking a Date and the view, as a
 * Kotlin Function3. The constructor used picks the branch: (Date, view) sets selector 0 for z4,
 * and (view, Date) sets 1 for m0. Both branches pass the Date first, then the view, then the
 * caller's ComposeContext, Composer and int.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.foundation.Date;
import skip.ui.ComposeContext;

/** Composable content lambdas of {@link MinoVortexFlyingMinoView}; the constructor used decides which one runs. */
public final class MinoVortexFlyingMinoViewContent implements Function3 {
    public final MinoVortexFlyingMinoView $flyingView;
    public final Date $now;
    public final int selector;

    public MinoVortexFlyingMinoViewContent(Date date, MinoVortexFlyingMinoView minoVortexFlyingMinoView) {
        this.selector = 0;
        this.$now = date;
        this.$flyingView = minoVortexFlyingMinoView;
    }

    @Override // kotlin.jvm.functions.Function3
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2, java.lang.Object obj3) {
        switch (this.selector) {
            case 0:
                return MinoVortexFlyingMinoView.z4(this.$now, this.$flyingView, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return MinoVortexFlyingMinoView.m0(this.$now, this.$flyingView, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }

    /**
     * Only the parameter order sets this overload apart from the first, so swapping the arguments
     * at a call site switches the body that runs.
     */
    public MinoVortexFlyingMinoViewContent(MinoVortexFlyingMinoView minoVortexFlyingMinoView, Date date) {
        this.selector = 1;
        this.$flyingView = minoVortexFlyingMinoView;
        this.$now = date;
    }
}
