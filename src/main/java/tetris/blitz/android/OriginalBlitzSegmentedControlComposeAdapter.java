/*
 * Binds an OriginalBlitzSegmentedControl and a BlitzSizeProxy to a Kotlin Function3 for composable
 * content. Each call passes both captured values, then the received ComposeContext, Composer and
 * int, to either the segments content function or the selection content function.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/**
 * A Kotlin function wrapper that adapts a receiver member to a function type
 *
 */
public final class OriginalBlitzSegmentedControlComposeAdapter implements Function3 {
    public final int selector;
    public final OriginalBlitzSegmentedControl control;
    /**
     * Forwarded second to both targets. It is final, so each call uses the proxy given at
     * construction.
     */
    public final BlitzSizeProxy proxy;

    public OriginalBlitzSegmentedControlComposeAdapter(OriginalBlitzSegmentedControl originalBlitzSegmentedControl, BlitzSizeProxy blitzSizeProxy, int selector) {
        this.selector = selector;
        this.control = originalBlitzSegmentedControl;
        this.proxy = blitzSizeProxy;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        OriginalBlitzSegmentedControl originalBlitzSegmentedControl = this.control;
        BlitzSizeProxy blitzSizeProxy = this.proxy;
        ComposeContext composeContext = (ComposeContext) p1;
        Composer composer = (Composer) p2;
        // Unboxed before the switch, so a null third argument throws NullPointerException for
        // either selector.
        int intValue = (Integer) p3;
        switch (this.selector) {
            case 0:
                return OriginalBlitzSegmentedControl.segmentsContent(originalBlitzSegmentedControl, blitzSizeProxy, composeContext, composer, intValue);
            // Any selector other than 0 draws the selection content.
            default:
                return OriginalBlitzSegmentedControl.selectionContent(originalBlitzSegmentedControl, blitzSizeProxy, composeContext, composer, intValue);
        }
    }
}
