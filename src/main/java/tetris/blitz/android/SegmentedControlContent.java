/*
 * Wraps an OriginalBlitzSegmentedControl as a three-argument composable content function. Tag 0
 * draws the segments and any other tag draws the selection indicator, each through a static
 * builder that takes the control followed by the cast ComposeContext, Composer and int.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class SegmentedControlContent implements Function3 {
    public final int tag;
    public final OriginalBlitzSegmentedControl control;

    public SegmentedControlContent(OriginalBlitzSegmentedControl originalBlitzSegmentedControl, int i) {
        this.tag = i;
        this.control = originalBlitzSegmentedControl;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        ComposeContext composeContext = (ComposeContext) p1;
        Composer composer = (Composer) p2;
        // A null or non-Integer third argument throws here, before either builder runs.
        int intValue = (Integer) p3;
        switch (this.tag) {
            case 0:
                return OriginalBlitzSegmentedControl.segmentsContent(this.control, composeContext, composer, intValue);
            default:
                return OriginalBlitzSegmentedControl.selectionIndicatorContent(this.control, composeContext, composer, intValue);
        }
    }
}
