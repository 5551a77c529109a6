/*
 * Captures a BlitzAmorColumnTrailView with an amount and x and y offsets. It turns an integer
 * argument into a call to either starBuilder or sparkleBuilder, passing the captured values
 * together with that integer.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

public final class BlitzAmorColumnTrailViewLambda implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    public final double amount;
    public final BlitzAmorColumnTrailView view;
    public final double xOffset;
    public final double yOffset;

    public BlitzAmorColumnTrailViewLambda(double amount, int caseIndex, BlitzAmorColumnTrailView view, double xOffset, double yOffset) {
        this.caseIndex = caseIndex;
        this.amount = amount;
        this.view = view;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    @Override
    public final Object invoke(Object p1) {
        int caseIndex = this.caseIndex;
        double amount = this.amount;
        BlitzAmorColumnTrailView view = this.view;
        double xOffset = this.xOffset;
        double yOffset = this.yOffset;
        // The argument is unboxed as an Integer, so a null or non-integer p1 throws before either
        // builder runs. Case 0 selects starBuilder, and every other value selects sparkleBuilder.
        int i = (Integer)p1;
        switch (caseIndex) {
            case 0:
                return BlitzAmorColumnTrailView.starBuilder(amount, i, view, xOffset, yOffset);
            default:
                return BlitzAmorColumnTrailView.sparkleBuilder(amount, i, view, xOffset, yOffset);
        }
    }
}
