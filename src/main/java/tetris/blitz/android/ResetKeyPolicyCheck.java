/*
 * Binds a key and a slot number into a one-argument predicate over candidate strings. It delegates
 * to SaveSlotResetKeyPolicy.Companion.matchesSlotKey for id 0 and to matchesLegacySlotKey
 * otherwise, then boxes the answer.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

public final class ResetKeyPolicyCheck implements Function1 {
    public final int id;
    public final String key;
    public final int slot;

    public ResetKeyPolicyCheck(String key, int slot, int id) {
        this.id = id;
        this.key = key;
        this.slot = slot;
    }

    /**
     * slot is passed before key, the reverse of the constructor's order.
     */
    @Override
    public final Object invoke(Object candidate) {
        switch (this.id) {
            case 0:
                return Boolean.valueOf(SaveSlotResetKeyPolicy.Companion.matchesSlotKey(this.slot, this.key, (String) candidate));
            default:
                return Boolean.valueOf(SaveSlotResetKeyPolicy.Companion.matchesLegacySlotKey(this.slot, this.key, (String) candidate));
        }
    }
}
