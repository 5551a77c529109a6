/*
 * Wraps a battle result powerup row and an index as a three-argument function. Its invoke casts a
 * compose context, a Composer and an Integer and forwards them with the row to the content, icon
 * or label body.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/**
 * Runs one of the powerup row's composable bodies, chosen by index.
 */
@SuppressWarnings("all")
public final class PowerupRowRouter implements Function3 {
    public final int index;
    public final BattleResultPowerupRow row;

    public PowerupRowRouter(BattleResultPowerupRow row, int index) {
        this.index = index;
        this.row = row;
    }

    @Override
    public Object invoke(Object ctx, Object ser, Object id) {
        switch (this.index) {
            case 0:
                return BattleResultPowerupRow.composeRowContent(this.row, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 1:
                return BattleResultPowerupRow.composeRowIcon(this.row, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            // Index 2 and every unmatched index compose the label.
            default:
                return BattleResultPowerupRow.composeRowLabel(this.row, (ComposeContext) ctx, (Composer) ser, (Integer) id);
        }
    }
}
