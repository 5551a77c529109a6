/*
 * Wraps two composable bodies of OriginalBlitzSegmentedControl, each bound to one control and one
 * option, as a Kotlin Function3. There is no selector parameter; the constructor chosen sets it.
 * Whichever constructor was used, both branches pass the control first and the option second,
 * followed by the caller's ComposeContext, Composer and int.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable content lambdas of {@link OriginalBlitzSegmentedControl}; the constructor used decides which one runs. */
public final class OriginalBlitzSegmentedControlContent implements Function3 {
    public final OriginalBlitzSegmentedControl segmentedControl;
    public final OriginalBlitzSegmentedControlOption option;
    public final int selector;

    /**
     * Putting the option first sets selector 0, so invoke runs G4.
     */
    public OriginalBlitzSegmentedControlContent(OriginalBlitzSegmentedControlOption originalBlitzSegmentedControlOption, OriginalBlitzSegmentedControl originalBlitzSegmentedControl) {
        this.selector = 0;
        this.option = originalBlitzSegmentedControlOption;
        this.segmentedControl = originalBlitzSegmentedControl;
    }

    @Override // kotlin.jvm.functions.Function3
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2, java.lang.Object obj3) {
        switch (this.selector) {
            case 0:
                return OriginalBlitzSegmentedControl.G4(this.segmentedControl, this.option, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return OriginalBlitzSegmentedControl.y4(this.segmentedControl, this.option, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }

    /**
     * Putting the control first sets selector 1, which runs y4. Reordering the two arguments at a
     * call site therefore changes the body that runs.
     */
    public OriginalBlitzSegmentedControlContent(OriginalBlitzSegmentedControl originalBlitzSegmentedControl, OriginalBlitzSegmentedControlOption originalBlitzSegmentedControlOption) {
        this.selector = 1;
        this.segmentedControl = originalBlitzSegmentedControl;
        this.option = originalBlitzSegmentedControlOption;
    }
}
