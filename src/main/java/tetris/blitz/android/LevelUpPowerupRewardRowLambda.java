/*
 * Holds a LevelUpPowerupRewardRow and hands Compose's context, composer and changed flags to the
 * row's icon, label or count builder, according to the branch.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class LevelUpPowerupRewardRowLambda implements Function3 {
    public final int branch;
    public final LevelUpPowerupRewardRow row;

    public LevelUpPowerupRewardRowLambda(LevelUpPowerupRewardRow levelUpPowerupRewardRow, int i) {
        this.branch = i;
        this.row = levelUpPowerupRewardRow;
    }

    @Override
    public final Object invoke(Object $fileID, Object $line, Object arguments2) {
        // Branch 0 selects the icon, 1 selects the label, and any other value selects the count,
        // so a branch of 2 and a branch of 3 both draw the count.
        switch (branch) {
            case 0 -> {
                ComposeContext context = (ComposeContext) $fileID;
                Composer composer = (Composer) $line;
                // The Integer cast unboxes here, so a null third argument throws
                // NullPointerException before the builder is reached.
                int changed = (Integer) arguments2;
                return LevelUpPowerupRewardRow.rewardIconContent(row, context, composer, changed);
            }
            case 1 -> {
                ComposeContext context = (ComposeContext) $fileID;
                Composer composer = (Composer) $line;
                int changed = (Integer) arguments2;
                return LevelUpPowerupRewardRow.rewardLabelContent(row, context, composer, changed);
            }
            default -> {
                ComposeContext context = (ComposeContext) $fileID;
                Composer composer = (Composer) $line;
                int changed = (Integer) arguments2;
                return LevelUpPowerupRewardRow.rewardCountContent(row, context, composer, changed);
            }
        }
    }
}
