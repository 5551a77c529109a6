/*
 * One-argument callback bound to an OriginalBlitzSegmentedControl. Selector 0 casts the argument
 * to BlitzSizeProxy, 1 casts it to OriginalBlitzSegmentedControlOption, and any other value passes
 * it uncast to a body method. Results come back exactly as the target returns them.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

public final class SegmentedControlHandler implements Function1 {
    public final OriginalBlitzSegmentedControl control;
    public final int selector;

    public SegmentedControlHandler(OriginalBlitzSegmentedControl originalBlitzSegmentedControl, int i) {
        this.selector = i;
        this.control = originalBlitzSegmentedControl;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.selector) {
            case 0:
                return OriginalBlitzSegmentedControl.body$lambda$24$lambda$23(this.control, (BlitzSizeProxy) p0);
            case 1:
                return OriginalBlitzSegmentedControl.elements$lambda$1(this.control, (OriginalBlitzSegmentedControlOption) p0);
            default:
                // No cast is made here, so whatever argument arrives reaches the target as is.
                return OriginalBlitzSegmentedControl.body$lambda$29(this.control, p0);
        }
    }
}
