/*
 * Binds a DailyChallengePowerupReward into a three-argument Compose content lambda that composes,
 * through DailyChallengeResultView, either the reward content (mode 0) or a powerup row (every
 * other mode).
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class DailyChallengeResultContent2 implements Function3 {
    // Selects which call invoke forwards to.
    public final int mode;
    public final DailyChallengePowerupReward reward;

    public DailyChallengeResultContent2(DailyChallengePowerupReward reward, int mode) {
        this.mode = mode;
        this.reward = reward;
    }

    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        int mode = this.mode;
        DailyChallengePowerupReward reward = this.reward;
        ComposeContext context = (ComposeContext) contextArg;
        Composer composer = (Composer) composerArg;
        // The changed argument must be a non-null Integer; it is unboxed here and handed unchanged
        // to the chosen composable along with the reward, context and composer.
        int changed = (Integer) changedArg;
        switch (mode) {
            case 0: {
                return DailyChallengeResultView.powerupRewardContent(reward, context, composer, changed);
            }
            default: {
                return DailyChallengeResultView.powerupRowContent(reward, context, composer, changed);
            }
        }
    }
}
