/*
 * Holds an enabled flag and a BlitzSpinPack so that BlitzSpinView can build offerButton (index 0)
 * or offerButtonContent (any other index) when invoked. Both captured values are fixed at
 * construction, so each invoke sees the same flag and pack.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BlitzSpinViewThunk implements Function0 {
    public final int $$caseIndex;
    public final boolean enabled;
    public final BlitzSpinPack pack;

    public BlitzSpinViewThunk(boolean enabled, BlitzSpinPack blitzSpinPack, int i) {
        this.$$caseIndex = i;
        this.enabled = enabled;
        this.pack = blitzSpinPack;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$$caseIndex) {
            case 0:
                return BlitzSpinView.offerButton(this.enabled, this.pack);
            default:
                return BlitzSpinView.offerButtonContent(this.enabled, this.pack);
        }
    }
}
