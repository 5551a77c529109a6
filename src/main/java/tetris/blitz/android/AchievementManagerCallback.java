/*
 * Adapts one of three static AchievementManager routines to a one-argument Function1. The opcode
 * chosen at construction decides which routine receives the manager and the incoming value.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Notification;

public final class AchievementManagerCallback implements Function1 {
    public final int opcode;
    public final AchievementManager manager;

    public AchievementManagerCallback(AchievementManager manager, int opcode) {
        this.opcode = opcode;
        this.manager = manager;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.opcode) {
            case 0:
                return AchievementManager.handleSaveSlotChange(this.manager, (Notification) value);
            case 1:
                return AchievementManager.assignSnapshot(this.manager, (AchievementProgressSnapshot) value);
            // Opcodes other than 0 and 1 reach this branch, which passes the value uncast, so it
            // accepts any type.
            default:
                return AchievementManager.applySlotObserver(this.manager, value);
        }
    }
}
