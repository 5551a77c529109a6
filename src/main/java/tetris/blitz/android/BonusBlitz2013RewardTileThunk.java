/*
 * Captures a BonusBlitz2013RewardTile in a no-argument thunk, so one class can provide the tile's
 * separate tap, reveal, claim and dismiss callbacks.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BonusBlitz2013RewardTileThunk implements Function0 {
    public final int $$caseIndex;
    public final BonusBlitz2013RewardTile tile;

    public BonusBlitz2013RewardTileThunk(BonusBlitz2013RewardTile bonusBlitz2013RewardTile, int i) {
        this.$$caseIndex = i;
        this.tile = bonusBlitz2013RewardTile;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indexes 0, 1 and 2 pick tap, reveal and claim; 3 and any other value, negative ones
        // included, pick dismissAction.
        switch (this.$$caseIndex) {
            case 0:
                return BonusBlitz2013RewardTile.tapAction(this.tile);
            case 1:
                return BonusBlitz2013RewardTile.revealAction(this.tile);
            case 2:
                return BonusBlitz2013RewardTile.claimAction(this.tile);
            default:
                return BonusBlitz2013RewardTile.dismissAction(this.tile);
        }
    }
}
