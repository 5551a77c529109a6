/*
 * Lets a TournamentLeaderboardCurrencyReward provide its amount content and its icon content as
 * three-argument functions: variant 0 calls amountContent and any other value calls iconContent.
 * In each branch p1 becomes a ComposeContext, p2 a Composer and p3 an unboxed int, all passed
 * after the reward.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class TournamentRewardComposable implements Function3 {
    // Selects which lambda body invoke() runs.
    public final int variant;

    /**
     * The same final reward feeds both content functions, so an amount and an icon built from one
     * instance describe the same reward.
     */
    public final TournamentLeaderboardCurrencyReward reward;
    public TournamentRewardComposable(TournamentLeaderboardCurrencyReward reward, int variant) {
        this.variant = variant;
        this.reward = reward;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        switch (variant) {
            case 0: {
                var ctx = (ComposeContext)p1;
                var composer = (Composer)p2;
                var changed = ((Integer)p3).intValue();
                return TournamentLeaderboardCurrencyReward.amountContent(reward, ctx, composer, changed);
            }
            default: {
                var ctx = (ComposeContext)p1;
                var composer = (Composer)p2;
                var changed = ((Integer)p3).intValue();
                return TournamentLeaderboardCurrencyReward.iconContent(reward, ctx, composer, changed);
            }
        }
    }
}
