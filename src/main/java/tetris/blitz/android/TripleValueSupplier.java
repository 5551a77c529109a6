/*
 * Holds three doubles and, on each call, passes them in declaration order to one of three static
 * value functions: variant 0 the meter, 1 the sweep overlay and any other value the options view.
 * No result is stored, so each call computes the value again.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class TripleValueSupplier implements Function0 {
    // Selects which lambda body invoke() runs.
    public final int variant;

    public final double first;
    public final double second;
    public final double third;
    public TripleValueSupplier(int variant, double first, double second, double third) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object invoke() {
        switch (variant) {
            case 0:
                return BonusBlitz2013Meter.meterValue(first, second, third);
            case 1:
                return CascadistSweepOverlay.sweepValue(first, second, third);
            default:
                return OptionsView.optionValue(first, second, third);
        }
    }
}
