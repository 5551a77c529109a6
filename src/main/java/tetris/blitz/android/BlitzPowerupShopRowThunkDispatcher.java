/*
 * Wraps a powerup shop row and a kind as a no-argument function. Each call re-runs one static row
 * builder or label-key method and returns its result.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BlitzPowerupShopRowThunkDispatcher implements Function0 {
    public final int kind;
    public final BlitzPowerupShopRow row;

    public BlitzPowerupShopRowThunkDispatcher(BlitzPowerupShopRow row, int kind) {
        this.kind = kind;
        this.row = row;
    }

    @Override
    public final Object invoke() {
        int k = this.kind;
        BlitzPowerupShopRow r = this.row;
        // Kinds 0 through 9 map one-to-one to the calls below; for example kind 4 returns
        // levelLabelKey(r) and kind 9 buildRightPill(r).
        switch (k) {
            case 0: return BlitzPowerupShopRow.buildUpgradeButtonLabel(r);
            case 1: return BlitzPowerupShopRow.buildRowBody(r);
            case 2: return BlitzPowerupShopRow.buildPowerupIcon(r);
            case 3: return BlitzPowerupShopRow.buildCheckmarkOverlay(r);
            case 4: return BlitzPowerupShopRow.levelLabelKey(r);
            case 5: return BlitzPowerupShopRow.buildLevelControl(r);
            case 6: return BlitzPowerupShopRow.buildRowContent(r);
            case 7: return BlitzPowerupShopRow.unlockLevelLabelKey(r);
            case 8: return BlitzPowerupShopRow.quantityLabelKey(r);
            case 9: return BlitzPowerupShopRow.buildRightPill(r);
        }
        // Kind 10, or any value outside 0 through 9, lands here, so an unexpected kind yields the
        // info column rather than an error.
        return BlitzPowerupShopRow.buildPowerupInfoColumn(r);
    }
}
