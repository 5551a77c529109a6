/*
 * Binds a ConsumableManager to a three-argument Kotlin function that writes a reward quantity for
 * one powerup or finisher type. Selectors 0 and 1 go to BlitzSpinEconomyAccess, while 2 and every
 * other value go to TournamentRewardEconomyAccess. Selectors 0 and 2 expect a PowerupType first,
 * and 1 and all remaining values expect a FinisherType. In every branch the second and third
 * arguments are unboxed to ints.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

/**
 * A Kotlin function wrapper that adapts a receiver member to a function type
 *
 */
public final class ConsumableEconomyAccessAdapter implements Function3 {
    public final int selector;
    /**
     * The manager whose quantities are written. It is passed first to every target and never
     * replaced.
     */
    public final ConsumableManager manager;

    public ConsumableEconomyAccessAdapter(ConsumableManager consumableManager, int selector) {
        this.selector = selector;
        this.manager = consumableManager;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        ConsumableManager consumableManager = this.manager;
        // Casting is done per branch because the first argument's type depends on the selector.
        // For example, selector 2 given a FinisherType throws ClassCastException.
        switch (this.selector) {
            case 0: {
                PowerupType powerupType = (PowerupType) p1;
                // Both int arguments are unboxed, so a null in the second or third position throws
                // NullPointerException.
                int quantity = (Integer) p2;
                int intValue = (Integer) p3;
                return BlitzSpinEconomyAccess.Companion.setPowerupRewardQuantity(consumableManager, powerupType, quantity, intValue);
            }
            case 1: {
                FinisherType finisherType = (FinisherType) p1;
                int quantity = (Integer) p2;
                int intValue = (Integer) p3;
                return BlitzSpinEconomyAccess.Companion.setFinisherRewardQuantity(consumableManager, finisherType, quantity, intValue);
            }
            case 2: {
                PowerupType powerupType = (PowerupType) p1;
                int quantity = (Integer) p2;
                int intValue = (Integer) p3;
                return TournamentRewardEconomyAccess.Companion.writePowerupQuantity(consumableManager, powerupType, quantity, intValue);
            }
            // Selector 3 and every out-of-range value write a finisher quantity through
            // TournamentRewardEconomyAccess.
            default: {
                FinisherType finisherType = (FinisherType) p1;
                int quantity = (Integer) p2;
                int intValue = (Integer) p3;
                return TournamentRewardEconomyAccess.Companion.writeFinisherQuantity(consumableManager, finisherType, quantity, intValue);
            }
        }
    }
}
