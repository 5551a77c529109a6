/*
 * Ties one segmented control option to its control and, invoked as a Kotlin Function0, either
 * builds that option's segment content, selects it, or runs it with an instant state change.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

// Calls the segmented control helper selected by caseIndex for the captured option.
public final class OriginalBlitzSegmentedControlAction implements Function0 {
    public final int caseIndex;
    public final OriginalBlitzSegmentedControl control;
    public final OriginalBlitzSegmentedControlOption option;

    /**
     * Always sets caseIndex to 1, so instances built this way call makeSegmentContent; it takes
     * option then control, the reverse of the three-argument constructor.
     */
    public OriginalBlitzSegmentedControlAction(OriginalBlitzSegmentedControlOption option, OriginalBlitzSegmentedControl control) {
        this.option = option;
        this.control = control;
        this.caseIndex = 1;
    }

    @Override
    public Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return OriginalBlitzSegmentedControl.withInstantStateChange(this.control, this.option);
            case 1:
                return OriginalBlitzSegmentedControl.makeSegmentContent(this.control, this.option);
            // Indexes 2 and above, and negatives, call selectOption.
            default:
                return OriginalBlitzSegmentedControl.selectOption(this.control, this.option);
        }
    }

    public OriginalBlitzSegmentedControlAction(OriginalBlitzSegmentedControl control, OriginalBlitzSegmentedControlOption option, int caseIndex) {
        this.caseIndex = caseIndex;
        this.control = control;
        this.option = option;
    }
}
