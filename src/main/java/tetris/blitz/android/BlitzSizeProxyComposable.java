/*
 * Wraps one BlitzSizeProxy as a three-argument content function for one of three views: variant 0
 * gives the empty battle grid, 1 the landscape split divider, and any other value the navigation
 * background. In every branch p1 is cast to a ComposeContext, p2 to a Composer and p3 unboxed to
 * an int. All three are passed after the proxy.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BlitzSizeProxyComposable implements Function3 {
    // Selects which lambda body invoke() runs.
    public final int variant;

    /**
     * The same proxy instance is handed to every invocation; the field is final and never
     * replaced.
     */
    public final BlitzSizeProxy proxy;
    public BlitzSizeProxyComposable(BlitzSizeProxy proxy, int variant) {
        this.variant = variant;
        this.proxy = proxy;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        switch (variant) {
            case 0: {
                var ctx = (ComposeContext)p1;
                var composer = (Composer)p2;
                // Unboxing throws a NullPointerException if p3 is null, before the target runs.
                var changed = ((Integer)p3).intValue();
                return BattleEmptyGrid.gridContent(proxy, ctx, composer, changed);
            }
            case 1: {
                var ctx = (ComposeContext)p1;
                var composer = (Composer)p2;
                var changed = ((Integer)p3).intValue();
                return OriginalBlitzLandscapeSplitDivider.dividerContent(proxy, ctx, composer, changed);
            }
            default: {
                var ctx = (ComposeContext)p1;
                var composer = (Composer)p2;
                var changed = ((Integer)p3).intValue();
                return OriginalBlitzUINavigationBackground.backgroundContent(proxy, ctx, composer, changed);
            }
        }
    }
}
