/*
 * Binds a ConsumableManager into a two-argument function that takes an item type and an Integer
 * and forwards all three to one of four economy methods. Modes 0 and 1 go to
 * BlitzSpinEconomyAccess, and mode 2 and all others go to TournamentRewardEconomyAccess.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function2;

public final class ConsumableEconomyFunction implements Function2 {
    public ConsumableEconomyFunction(ConsumableManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Modes 0 and 2 need a PowerupType as p1, while mode 1 and every other mode need a
        // FinisherType; p2 is cast to Integer in every branch.
        switch (this.mode) {
            case 0:
                return BlitzSpinEconomyAccess.Companion.addPowerup(this.manager, (PowerupType) p1, (Integer) p2);
            case 1:
                return BlitzSpinEconomyAccess.Companion.addFinisher(this.manager, (FinisherType) p1, (Integer) p2);
            case 2:
                return TournamentRewardEconomyAccess.Companion.grantPowerup(this.manager, (PowerupType) p1, (Integer) p2);
            default:
                return TournamentRewardEconomyAccess.Companion.grantFinisher(this.manager, (FinisherType) p1, (Integer) p2);
        }
    }

    public final int mode;

    public final ConsumableManager manager;
}
