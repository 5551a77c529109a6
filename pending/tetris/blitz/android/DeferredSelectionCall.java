/*
 * Captures an owner, two values, a slots array and a count, and on invoke passes them to one of
 * two static methods according to caseIndex. Each constructor fixes its own caseIndex, so the
 * overload chosen at construction decides which method runs.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.foundation.UUID;
import skip.lib.Array;

public final class DeferredSelectionCall implements Function0 {
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Array slots;
    public final int count;
    public final int caseIndex;

    public DeferredSelectionCall(GameState owner, UUID first, UUID second, Array slots, int count) {
        this.caseIndex = 0;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.slots = slots;
        this.count = count;
    }

    /**
     * Parameter order differs from the first constructor. Invoke passes slots and count first to
     * powerupList3, matching this order.
     */
    public DeferredSelectionCall(Array slots, int count, PowerupSelectionView owner, Array first, Array second) {
        this.caseIndex = 1;
        this.slots = slots;
        this.count = count;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return GameState.startPopcornWave2((GameState) this.owner, (UUID) this.first, (UUID) this.second, this.slots, this.count);
            default:
                return PowerupSelectionView.powerupList3(this.slots, this.count, (PowerupSelectionView) this.owner, (Array) this.first, (Array) this.second);
        }
    }
}
