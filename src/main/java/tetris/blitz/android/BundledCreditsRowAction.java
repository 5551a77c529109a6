/*
 * Turns a bundled credits row into a one-argument Kotlin callback. Tag 0 casts the argument to
 * BundledMusicSourceVideo and forwards it to onSourceVideoSelected, and any other tag casts it to
 * an Array for onSourceVideosLoaded.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Array;

public final class BundledCreditsRowAction implements Function1 {
    public final int tag;
    public final BundledCreditsRow row;

    public BundledCreditsRowAction(BundledCreditsRow bundledCreditsRow, int i) {
        this.tag = i;
        this.row = bundledCreditsRow;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        switch (this.tag) {
            case 0:
                return BundledCreditsRow.onSourceVideoSelected(this.row, (BundledMusicSourceVideo) p1);
            default:
                // A wrong argument type surfaces as ClassCastException at this cast, before the
                // row is reached.
                return BundledCreditsRow.onSourceVideosLoaded(this.row, (Array) p1);
        }
    }
}
