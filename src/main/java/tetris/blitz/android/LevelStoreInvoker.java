/*
 * Wraps a LevelStore as a zero-argument Kotlin function that calls one of its two static
 * reward-granting methods, chosen by selector.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class LevelStoreInvoker implements Function0 {
    public final int $selector;
    public final LevelStore store;

    public LevelStoreInvoker(LevelStore store, int selector) {
        this.$selector = selector;
        this.store = store;
    }

    @Override
    public final Object invoke() {
        int selector = this.$selector;
        LevelStore levelStore = this.store;
        // Selector 0 calls grantUnclaimedRewards; any other value calls grantRewardsOnLoad.
        switch (selector) {
            case 0:
                return LevelStore.grantUnclaimedRewards(levelStore);
        }
        return LevelStore.grantRewardsOnLoad(levelStore);
    }
}
