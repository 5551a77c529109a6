/*
 * Defers building one of two parts of a level-up reward row: id 0 yields rewardRowSecondary, and
 * any other id yields rewardRowPrimary.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class LevelUpPowerupRewardSwitchSupplier implements Function0 {
    public final int id;
    /**
     * Passed unchanged to whichever builder runs.
     */
    public final LevelUpPowerupRewardRow row;

    public LevelUpPowerupRewardSwitchSupplier(LevelUpPowerupRewardRow row, int id) {
        this.id = id;
        this.row = row;
    }

    @Override
    public final Object invoke() {
        switch (id) {
            case 0:
                return LevelUpPowerupRewardRow.rewardRowSecondary(this.row);
            default:
                return LevelUpPowerupRewardRow.rewardRowPrimary(this.row);
        }
    }
}
