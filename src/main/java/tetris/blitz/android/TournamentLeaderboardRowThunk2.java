/*
 * Captures a TournamentLeaderboardRow and a boolean in a no-argument function. It returns
 * backgroundFor, foregroundFor, borderFor or labelFor for that row and flag, for modes 0, 1, 2 and
 * any other value respectively.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class TournamentLeaderboardRowThunk2 implements Function0 {
    /**
     * The flag is fixed per instance, so getting results for both flag values takes two instances.
     */
    public TournamentLeaderboardRowThunk2(TournamentLeaderboardRow row, boolean flag, int mode) {
        this.mode = mode;
        this.row = row;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return TournamentLeaderboardRow.backgroundFor(this.row, this.flag);
            case 1:
                return TournamentLeaderboardRow.foregroundFor(this.row, this.flag);
            case 2:
                return TournamentLeaderboardRow.borderFor(this.row, this.flag);
            default:
                return TournamentLeaderboardRow.labelFor(this.row, this.flag);
        }
    }

    public final int mode;

    public final boolean flag;

    public final TournamentLeaderboardRow row;
}
