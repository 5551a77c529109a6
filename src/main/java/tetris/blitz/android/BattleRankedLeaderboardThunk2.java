/*
 * Binds one BattleRankedLeaderboardRow to a no-argument function that calls one of five static
 * BattleRankedLeaderboardPanel text methods on it. Modes 0 to 3 select rankText, nameText,
 * ratingText and winsText in order, and anything else selects lossesText.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BattleRankedLeaderboardThunk2 implements Function0 {
    public BattleRankedLeaderboardThunk2(BattleRankedLeaderboardRow row, int mode) {
        this.mode = mode;
        this.row = row;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return BattleRankedLeaderboardPanel.rankText(this.row);
            case 1:
                return BattleRankedLeaderboardPanel.nameText(this.row);
            case 2:
                return BattleRankedLeaderboardPanel.ratingText(this.row);
            case 3:
                return BattleRankedLeaderboardPanel.winsText(this.row);
            default:
                return BattleRankedLeaderboardPanel.lossesText(this.row);
        }
    }

    public final int mode;

    /**
     * Every invoke passes this same row reference, which cannot be reassigned.
     */
    public final BattleRankedLeaderboardRow row;
}
