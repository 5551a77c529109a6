/*
 * Compose-content closure over one DailyChallengeReward. Invoke unpacks the context, composer and
 * render-flag integer and passes them with the reward to the coins content for kind 0, the reward
 * view for kind 1 or the powerup list for any other kind.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/**
 * Compose-content closure for a daily challenge reward, selected by {@code kind}.
 */
public final class DailyChallengeRewardComposeThunk implements Function3 {
    public final int kind;
    public final DailyChallengeReward reward;

    public DailyChallengeRewardComposeThunk(DailyChallengeReward reward, int kind) {
        this.kind = kind;
        this.reward = reward;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        ComposeContext composeContext = (ComposeContext)p1;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)p2;
        // The third argument must be a non-null Integer; otherwise unboxing throws before any
        // content is built.
        int renderFlags = ((Integer)p3).intValue();
        if (this.kind == 0) {
            return DailyChallengeResultView.coinsContent(
                this.reward,
                composeContext,
                composer,
                renderFlags
            );
        }
        if (this.kind == 1) {
            return DailyChallengeResultView.rewardCompose(
                this.reward,
                composeContext,
                composer,
                renderFlags
            );
        }
        return DailyChallengeResultView.powerupListContent(
            this.reward,
            composeContext,
            composer,
            renderFlags
        );
    }
}
