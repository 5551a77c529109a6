/*
 * Captures three doubles and a case number. When invoked with a compose context, a Composer and a
 * boxed int, it passes the doubles in stored order, followed by those three arguments, to either
 * the meter or the sweep composable body.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Lambda class shared by several callbacks; caseIndex selects which one runs.
public final class ComposeMeterDispatchFunction implements Function3 {

    /**
     * The parameters are named amount, width and height, but they are stored as firstValue,
     * secondValue and thirdValue and forwarded by position to both targets.
     */
    public ComposeMeterDispatchFunction(int i, double amount, double width, double height) {
        super();
        this.caseIndex = i;
        this.firstValue = amount;
        this.secondValue = width;
        this.thirdValue = height;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        switch (this.caseIndex) {
            case 0:
                // The third argument is unboxed with intValue, so a null there throws
                // NullPointerException before the target runs.
                return BonusBlitz2013Meter.meterContent(this.firstValue, this.secondValue, this.thirdValue, (ComposeContext) object, (Composer) object2, ((Integer) object3).intValue());
            default:
                return CascadistSweepOverlay.sweepContent(this.firstValue, this.secondValue, this.thirdValue, (ComposeContext) object, (Composer) object2, ((Integer) object3).intValue());
        }
    }

    public final int caseIndex;
    public final double firstValue;
    public final double secondValue;
    public final double thirdValue;
}
