/*
 * Captures a BlitzSpinView and a Date and exposes them as a two-int callback. Each invoke unboxes
 * both arguments and passes the view, the date and the two ints to segmentAt for kind 0, or to
 * symbolAt for any other kind.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function2;

import skip.foundation.Date;

public final class BlitzSpinDateFunction implements Function2 {
    public final Date date;
    public final int kind;
    public final BlitzSpinView view;

    public BlitzSpinDateFunction(BlitzSpinView blitzSpinView, Date date, int kind) {
        this.kind = kind;
        this.view = blitzSpinView;
        this.date = date;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int kind = this.kind;
        Date date = this.date;
        BlitzSpinView blitzSpinView = this.view;
        // Both arguments must be non-null Integers, and the same captured Date is reused on every
        // call.
        int intValue = (Integer) p0;
        int intValue2 = (Integer) p1;
        switch (kind) {
            case 0:
                return BlitzSpinView.segmentAt(blitzSpinView, date, intValue, intValue2);
            default:
                return BlitzSpinView.symbolAt(blitzSpinView, date, intValue, intValue2);
        }
    }
}
