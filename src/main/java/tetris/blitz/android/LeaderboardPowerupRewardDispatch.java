/*
 * Gives a tournament leaderboard powerup reward a Function0 that returns its icon when classId is
 * 0 and its label otherwise.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class LeaderboardPowerupRewardDispatch implements Function0 {

    // Selects which lambda body invoke() runs.
    public final int classId;
    public final TournamentLeaderboardPowerupReward reward;

    public LeaderboardPowerupRewardDispatch(TournamentLeaderboardPowerupReward reward, int classId) {
        this.classId = classId;
        this.reward = reward;
    }

    @Override
    public Object invoke() {
        switch (this.classId) {
            case 0:
                return TournamentLeaderboardPowerupReward.rewardIcon(this.reward);
        }
        // Any classId other than 0, including negative ones, yields the label.
        return TournamentLeaderboardPowerupReward.rewardLabel(this.reward);
    }
}
