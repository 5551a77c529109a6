/*
 * Binds a BattleRankedStakeLine into a no-argument Kotlin function returning its stake, win or
 * loss text according to mode; any mode other than 0 or 1 yields the loss text.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BattleRankedStakeLineAction implements Function0 {
    // Selects which call invoke forwards to.
    public final int mode;
    public final BattleRankedStakeLine line;

    public BattleRankedStakeLineAction(BattleRankedStakeLine line, int mode) {
        this.mode = mode;
        this.line = line;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        BattleRankedStakeLine line = this.line;
        switch (mode) {
            case 0: {
                return BattleRankedStakeLine.stakeText(line);
            }
            case 1: {
                return BattleRankedStakeLine.winText(line);
            }
            default: {
                return BattleRankedStakeLine.lossText(line);
            }
        }
    }
}
