/*
 * Captures a spin pack and, on a no-argument invoke, hands it to one of four presentation helpers
 * spread across BonusBlitz2013Controls and BlitzSpinView, chosen by the selector given at
 * construction.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Android thunk for SwiftUI spin-pack and offer-slot view presentation. */
public final class BlitzSpinPackThunk implements Function0 {
    private final BlitzSpinPack pack;
    private final int selector;

    public BlitzSpinPackThunk(BlitzSpinPack pack, int selector) {
        this.pack = pack;
        this.selector = selector;
    }

    @Override
    public Object invoke() {
        switch (selector) {
            case 0:
                return BonusBlitz2013Controls.spinCountLabelKey(pack);
            case 1:
                return BlitzSpinView.offerButtonView(pack);
            case 2:
                return BlitzSpinView.spinCountLabel(pack);
            // Any selector not in 0 to 2 yields the offer slot view.
            default:
                return BlitzSpinView.offerSlotView(pack);
        }
    }
}
