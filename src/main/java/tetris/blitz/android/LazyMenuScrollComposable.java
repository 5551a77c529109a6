/*
 * Lets a BlitzLazyMenuScrollView supply two content functions through the three-argument function
 * type: variant 0 yields menuContent and every other value yields scrollContent. In both calls the
 * context, the composer and the unboxed int taken from p1 to p3 follow the captured view.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class LazyMenuScrollComposable implements Function3 {
    // Selects which lambda body invoke() runs.
    public final int variant;

    public final BlitzLazyMenuScrollView view;
    public LazyMenuScrollComposable(BlitzLazyMenuScrollView view, int variant) {
        this.variant = variant;
        this.view = view;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        switch (variant) {
            case 0: {
                var context = (ComposeContext)p1;
                var composer = (Composer)p2;
                // p3 must be a non-null Integer; a null throws on unboxing before menuContent is
                // reached.
                var key = ((Integer)p3).intValue();
                return BlitzLazyMenuScrollView.menuContent(view, context, composer, key);
            }
            default: {
                var context = (ComposeContext)p1;
                var composer = (Composer)p2;
                var key = ((Integer)p3).intValue();
                return BlitzLazyMenuScrollView.scrollContent(view, context, composer, key);
            }
        }
    }
}
