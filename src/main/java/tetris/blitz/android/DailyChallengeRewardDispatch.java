/*
 * Holds one daily-challenge powerup reward and, when invoked with no arguments, builds either its
 * quantity label or its full row through DailyChallengeResultView.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

// Lambda class shared by several callbacks; caseIndex selects which one runs.
public final class DailyChallengeRewardDispatch implements Function0 {

    public DailyChallengeRewardDispatch(DailyChallengePowerupReward reward, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.reward = reward;
    }

    @Override
    public final Object invoke() {
        // Case 0 gives the label; every other value gives the row.
        switch (this.caseIndex) {
            case 0:
                return DailyChallengeResultView.quantityLabel(this.reward);
            default:
                return DailyChallengeResultView.row(this.reward);
        }
    }

    public final int caseIndex;
    public final DailyChallengePowerupReward reward;
}
