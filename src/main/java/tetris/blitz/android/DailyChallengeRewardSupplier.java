/*
 * Supplies the title, amount or icon of one captured DailyChallengeReward on demand, chosen by
 * variant 0, 1 or any other value. Each call goes through DailyChallengeResultView at that moment,
 * since nothing is stored between calls.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class DailyChallengeRewardSupplier implements Function0 {
    // Selects which lambda body invoke() runs.
    public final int variant;

    public final DailyChallengeReward reward;
    public DailyChallengeRewardSupplier(DailyChallengeReward reward, int variant) {
        this.variant = variant;
        this.reward = reward;
    }

    @Override
    public Object invoke() {
        switch (variant) {
            case 0:
                return DailyChallengeResultView.rewardTitle(reward);
            case 1:
                return DailyChallengeResultView.rewardAmount(reward);
            default:
                return DailyChallengeResultView.rewardIcon(reward);
        }
    }
}
