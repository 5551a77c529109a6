/*
 * Supplies the header content and the body content of one TournamentsPlaceholderView as
 * three-argument functions. Variant 0 calls headerContent and any other value calls bodyContent.
 * Each branch casts p1 to a ComposeContext and p2 to a Composer, unboxes p3, and passes them after
 * the view.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class TournamentsPlaceholderComposable implements Function3 {
    // Selects which lambda body invoke() runs.
    public final int variant;

    public final TournamentsPlaceholderView view;
    public TournamentsPlaceholderComposable(TournamentsPlaceholderView view, int variant) {
        this.variant = variant;
        this.view = view;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        switch (variant) {
            case 0: {
                var ctx = (ComposeContext)p1;
                var composer = (Composer)p2;
                var changed = ((Integer)p3).intValue();
                return TournamentsPlaceholderView.headerContent(view, ctx, composer, changed);
            }
            // Any non-zero variant, negative ones included, renders the body.
            default: {
                var ctx = (ComposeContext)p1;
                var composer = (Composer)p2;
                var changed = ((Integer)p3).intValue();
                return TournamentsPlaceholderView.bodyContent(view, ctx, composer, changed);
            }
        }
    }
}
