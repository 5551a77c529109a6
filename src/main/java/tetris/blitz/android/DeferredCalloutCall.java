/*
 * Binds one double and, when called with one argument, passes both to one of two static methods.
 * Case 0 casts the argument to Tuple2 for OriginalBlitzActionCalloutView.calloutScaledPoint. Any
 * other index casts it to the imported type r for BackgroundKt.maxWidthModifier.
 */
package tetris.blitz.android;

import androidx.compose.ui.r;

import kotlin.jvm.functions.Function1;

import skip.lib.Tuple2;

public final class DeferredCalloutCall implements Function1 {
    public final double value;
    public final int caseIndex;

    public DeferredCalloutCall(double value, int caseIndex) {
        this.caseIndex = caseIndex;
        this.value = value;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.caseIndex) {
            case 0:
                return OriginalBlitzActionCalloutView.calloutScaledPoint(this.value, (Tuple2) input);
            default:
                return BackgroundKt.maxWidthModifier(this.value, (r) input);
        }
    }
}
