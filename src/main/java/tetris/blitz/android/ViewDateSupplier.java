/*
 * Computes a BlitzSpinView label on demand from the view and a Date fixed at construction. Tag 0
 * returns spinCountdownLabel and any other tag spinReadyLabel, and the chosen method is called
 * again on every invoke, with nothing cached.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.foundation.Date;

public final class ViewDateSupplier implements Function0 {
    public final int tag;
    public final BlitzSpinView view;
    public final Date date;

    public ViewDateSupplier(BlitzSpinView blitzSpinView, Date date, int i) {
        this.tag = i;
        this.view = blitzSpinView;
        this.date = date;
    }

    @Override
    public final Object invoke() {
        switch (this.tag) {
            case 0:
                return BlitzSpinView.spinCountdownLabel(this.view, this.date);
            default:
                return BlitzSpinView.spinReadyLabel(this.view, this.date);
        }
    }
}
