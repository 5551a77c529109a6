/*
 * Binds a GoldStore into a two-argument Kotlin function that writes gold through one of three
 * companion accessors chosen by mode: the battle reward per-slot writer, BlitzSpinEconomyAccess's
 * tournament reward setter, or the tournament reward writer.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function2;

public final class EconomyRewardAction implements Function2 {
    // Selects which call invoke forwards to.
    public final int mode;
    public final GoldStore store;

    public EconomyRewardAction(GoldStore store, int mode) {
        this.mode = mode;
        this.store = store;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int mode = this.mode;
        GoldStore store = this.store;
        switch (mode) {
            case 0: {
                // Both arguments are unboxed from Integer in every branch, so null for either
                // throws NullPointerException before the store is reached.
                return BattleRewardEconomyAccess.Companion.writeGoldForSlot(store, (Integer) first, (Integer) second);
            }
            case 1: {
                return BlitzSpinEconomyAccess.Companion.setTournamentRewardGold(store, (Integer) first, (Integer) second);
            }
            default: {
                return TournamentRewardEconomyAccess.Companion.writeGold(store, (Integer) first, (Integer) second);
            }
        }
    }
}
