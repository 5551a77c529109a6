/*
 * Captures a boolean, a BlitzSpinPack and the BonusBlitz2013Controls in a no-argument function.
 * Mode 0 calls selectPack and any other mode calls purchasePack, each receiving flag, pack and
 * controls in that order.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BonusBlitzControlsThunk implements Function0 {
    /**
     * The constructor order (flag, pack, controls) matches the target argument order, with mode
     * last.
     */
    public BonusBlitzControlsThunk(boolean flag, BlitzSpinPack pack, BonusBlitz2013Controls controls, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.pack = pack;
        this.controls = controls;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return BonusBlitz2013Controls.selectPack(this.flag, this.pack, this.controls);
            default:
                return BonusBlitz2013Controls.purchasePack(this.flag, this.pack, this.controls);
        }
    }

    public final int mode;

    public final boolean flag;

    public final BlitzSpinPack pack;

    public final BonusBlitz2013Controls controls;
}
