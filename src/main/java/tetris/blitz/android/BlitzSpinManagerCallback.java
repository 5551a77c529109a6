/*
 * Exposes three static BlitzSpinManager routines as a one-argument Function1. The opcode fixed at
 * construction decides whether the value is taken as a persisted state, as a save-slot
 * notification, or as an uncast slot observer.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Notification;

public final class BlitzSpinManagerCallback implements Function1 {
    public final int opcode;
    public final BlitzSpinManager manager;

    public BlitzSpinManagerCallback(BlitzSpinManager manager, int opcode) {
        this.opcode = opcode;
        this.manager = manager;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.opcode) {
            case 0:
                return BlitzSpinManager.assignState(this.manager, (BlitzSpinPersistedState) value);
            case 1:
                return BlitzSpinManager.onSaveSlotChanged(this.manager, (Notification) value);
            // Reached by opcode 2 and by every other unmatched value.
            default:
                return BlitzSpinManager.assignSlotObserver(this.manager, value);
        }
    }
}
