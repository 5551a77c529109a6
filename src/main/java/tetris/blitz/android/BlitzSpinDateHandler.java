/*
 * Captures a BlitzSpinView, a double and a flag, and when invoked with a Date passes all four to
 * fixedSceneBuilder in the order view, value, flag, date; unlike its neighbours it has no mode and
 * a single target.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;

public final class BlitzSpinDateHandler implements Function1 {
    public final boolean flag;
    public final double value;
    public final BlitzSpinView spinView;

    public BlitzSpinDateHandler(double value, BlitzSpinView spinView, boolean flag) {
        this.spinView = spinView;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object arg) {
        return BlitzSpinView.fixedSceneBuilder(spinView, value, flag, (Date) arg);
    }
}
