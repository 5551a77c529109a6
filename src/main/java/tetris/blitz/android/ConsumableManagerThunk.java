/*
 * Binds a ConsumableManager to one of five static one-argument functions, so each can be passed as
 * a Kotlin Function1. invoke casts the single argument to the type the chosen function takes,
 * passes the manager first, and returns that function's result.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Notification;
import skip.lib.Dictionary;

public final class ConsumableManagerThunk implements Function1 {
    public final int dispatchIndex;
    public final ConsumableManager manager;

    @Override
    public final Object invoke(Object value) {
        switch (this.dispatchIndex) {
            case 0:
                // Case 0 passes the value without a cast, so an object of any type reaches
                // setSlotObserverValue. The other cases throw ClassCastException unless the value
                // is the Dictionary, Notification or PowerupType their target requires.
                return ConsumableManager.setSlotObserverValue(this.manager, value);
            case 1:
                return ConsumableManager.setFinisherQuantitiesValue(this.manager, (Dictionary) value);
            case 2:
                return ConsumableManager.onSaveSlotChanged(this.manager, (Notification) value);
            case 3:
                return ConsumableManager.isPowerupUnlocked(this.manager, (PowerupType) value);
            // Any index outside 0 to 3 lands here and needs a Dictionary.
            default:
                return ConsumableManager.setPowerupQuantitiesValue(this.manager, (Dictionary) value);
        }
    }

    public ConsumableManagerThunk(ConsumableManager manager, int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.manager = manager;
    }
}
