/*
 * Binds a BattleRankedMysteryBoxReceipt into a three-argument Compose content lambda that renders
 * a reward row, the reward items or the coins row, chosen by mode, through
 * BattleMysteryRewardBlitzAlert.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BattleMysteryRewardContent implements Function3 {
    // Selects which call invoke forwards to.
    public final int mode;
    public final BattleRankedMysteryBoxReceipt receipt;

    public BattleMysteryRewardContent(BattleRankedMysteryBoxReceipt receipt, int mode) {
        this.mode = mode;
        this.receipt = receipt;
    }

    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        ComposeContext context;
        Composer composer;
        int mode = this.mode;
        context = (ComposeContext) contextArg;
        composer = (Composer) composerArg;
        // The changed argument is unboxed from Integer and passed through unmodified, so a null
        // there throws NullPointerException before any content is composed; any mode other than 0
        // or 1 composes the coins row.
        int changed = (Integer) changedArg;
        BattleRankedMysteryBoxReceipt receipt = this.receipt;
        switch (mode) {
            case 0: {
                return BattleMysteryRewardBlitzAlert.composeRewardRow(receipt, context, composer, changed);
            }
            case 1: {
                return BattleMysteryRewardBlitzAlert.composeRewardItems(receipt, context, composer, changed);
            }
            default: {
                return BattleMysteryRewardBlitzAlert.composeCoinsRow(receipt, context, composer, changed);
            }
        }
    }
}
