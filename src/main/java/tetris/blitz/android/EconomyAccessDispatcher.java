/*
 * Forwards a PowerupLevelStore and two int arguments to a companion method of one of two economy
 * access types, chosen by the selector.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function2;

public final class EconomyAccessDispatcher implements Function2 {
    public final PowerupLevelStore store;

    // Chooses which economy access method invoke() forwards to
    public final int selector;

    public EconomyAccessDispatcher(PowerupLevelStore store, int selector) {
        this.selector = selector;
        this.store = store;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {

        // Selector 0 goes to BlitzSpinEconomyAccess and any other value to
        // TournamentRewardEconomyAccess. Both int casts unbox Integer values, so a null argument
        // throws NullPointerException.
        switch (selector) {
            default:
                return TournamentRewardEconomyAccess.Companion.writeStandardShardCount(this.store, (int) p1, (int) p2);
            case 0:
                return BlitzSpinEconomyAccess.Companion.setStandardShardReward(this.store, (int) p1, (int) p2);

        }
    }
}
