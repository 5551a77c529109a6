/*
 * Holds a spin pack and the controls so that one of three controls methods can be run later
 * through a no-argument function.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BonusBlitz2013ControlsThunk implements Function0 {
    public final BlitzSpinPack pack;
    public final BonusBlitz2013Controls controls;

    // Chooses which controls method invoke() forwards to
    public final int selector;

    /**
     * This form presets selector 1, so invoke builds the offer item view.
     */
    public BonusBlitz2013ControlsThunk(BlitzSpinPack pack, BonusBlitz2013Controls controls) {
        this.selector = 1;
        this.pack = pack;
        this.controls = controls;
    }

    /**
     * Parameters come in the order controls then pack, the reverse of the other constructor. The
     * fields end up the same either way, and every target takes pack first.
     */
    public BonusBlitz2013ControlsThunk(BonusBlitz2013Controls controls, BlitzSpinPack pack, int selector) {
        this.selector = selector;
        this.controls = controls;
        this.pack = pack;
    }

    @Override
    public final Object invoke() {

        // Selector 0 builds the shard view and 1 the offer item view. Any other value calls
        // purchaseOffer, once for each invoke.
        switch (selector) {

            case 0:
                return BonusBlitz2013Controls.makeShardView(this.pack, this.controls);

            case 1:
                return BonusBlitz2013Controls.makeOfferItemView(this.pack, this.controls);

            default:
                return BonusBlitz2013Controls.purchaseOffer(this.pack, this.controls);
        }
    }
}
