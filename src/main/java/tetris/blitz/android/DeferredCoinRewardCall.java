/*
 * Lets a LevelUpCoinRewardRow be supplied as a three-argument composable callback. Invoke casts
 * the context and composer, unboxes the int, and calls composeCoinIcon for caseIndex 0 or
 * composeCoinAmount for any other index.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class DeferredCoinRewardCall implements Function3 {
    public final LevelUpCoinRewardRow row;
    public final int caseIndex;

    public DeferredCoinRewardCall(LevelUpCoinRewardRow row, int caseIndex) {
        this.caseIndex = caseIndex;
        this.row = row;
    }

    @Override
    public final Object invoke(Object contextValue, Object composerValue, Object indexValue) {
        ComposeContext context = (ComposeContext) contextValue;
        Composer composer = (Composer) composerValue;
        // Unboxing throws a NullPointerException on null, before the row is used.
        int index = (Integer) indexValue;
        switch (this.caseIndex) {
            case 0:
                return LevelUpCoinRewardRow.composeCoinIcon(this.row, context, composer, index);
            default:
                return LevelUpCoinRewardRow.composeCoinAmount(this.row, context, composer, index);
        }
    }
}
