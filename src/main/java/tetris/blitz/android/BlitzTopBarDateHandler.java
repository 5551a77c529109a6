/*
 * Wraps a BlitzTopBar as a one-argument Kotlin function taking a skip.foundation.Date. Variant 0
 * passes the date to setGoldRollStartDateAction, and any other variant passes it to
 * makeGoldCounterForDate.
 */
package tetris.blitz.android;

public final class BlitzTopBarDateHandler implements kotlin.jvm.functions.Function1 {
    public final int variant;
    public final BlitzTopBar bar;

    public BlitzTopBarDateHandler(BlitzTopBar blitzTopBar, int i) {
        this.variant = i;
        this.bar = blitzTopBar;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The cast happens before the switch, so a non-Date argument throws for every variant.
        skip.foundation.Date date = (skip.foundation.Date) obj;
        switch (this.variant) {
            case 0:
                return BlitzTopBar.setGoldRollStartDateAction(this.bar, date);
            default:
                return BlitzTopBar.makeGoldCounterForDate(this.bar, date);
        }
    }
}
