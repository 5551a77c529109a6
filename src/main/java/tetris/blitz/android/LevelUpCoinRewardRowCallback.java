/*
 * Turns either of two LevelUpCoinRewardRow parts into a no-argument callback by storing the row
 * and an index, then forwarding the row on invoke.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Runs one of LevelUpCoinRewardRow's callback bodies, chosen by index. */
public final class LevelUpCoinRewardRowCallback implements Function0 {

    public final int index;

    public LevelUpCoinRewardRowCallback(LevelUpCoinRewardRow Companion, int index) {
        this.index = index;
        this.Companion = Companion;
    }

    public final LevelUpCoinRewardRow Companion;

    @Override
    public final Object invoke() {
                // Index 0 gives the amount text; every other value gives the coin icon.
                switch (index) {
            case 0:
                return LevelUpCoinRewardRow.coinAmountText(Companion);
            default:
                return LevelUpCoinRewardRow.coinIcon(Companion);
        }
    }
}
