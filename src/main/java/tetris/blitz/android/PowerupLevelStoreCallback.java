/*
 * Routes a one-argument callback that captured a PowerupLevelStore to one of five operations. Two
 * are economy lookups reached through companion objects, and three are store methods for level
 * assignment, slot observation and save-slot notifications.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Notification;
import skip.lib.Dictionary;

/** Android callback adapter for closures that capture the powerup level store. */
public final class PowerupLevelStoreCallback implements Function1 {
    private final PowerupLevelStore store;
    /**
     * Each value picks both the target method and the expected argument type, so the selector and
     * the callback's input must be chosen together.
     */
    private final int callbackSelector;

    public PowerupLevelStoreCallback(PowerupLevelStore store, int callbackSelector) {
        this.store = store;
        this.callbackSelector = callbackSelector;
    }

    @Override
    public Object invoke(Object value) {
        switch (callbackSelector) {
            case 0:
                // Case 0 and the default both unbox the argument as an int, so a null or
                // non-Integer value throws before the lookup.
                return BlitzSpinEconomyAccess.Companion.getStandardShardReward(store, ((Integer) value).intValue());
            case 1:
                return PowerupLevelStore.assignLevels(store, (Dictionary) value);
            case 2:
                // Case 2 passes the value uncast, so this branch accepts an argument of any type.
                return PowerupLevelStore.assignSlotObserver(store, value);
            case 3:
                return PowerupLevelStore.handleSaveSlotChange(store, (Notification) value);
            default:
                return TournamentRewardEconomyAccess.Companion.readStandardShardCount(store, ((Integer) value).intValue());
        }
    }
}
