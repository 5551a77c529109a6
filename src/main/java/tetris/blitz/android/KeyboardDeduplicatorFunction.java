/*
 * Passes a Set argument to one of two KeyboardInputEventDeduplicator helpers, always together with
 * the deduplicator instance fixed at construction.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Set;

public final class KeyboardDeduplicatorFunction implements Function1 {

    public final int kind;
    public final KeyboardInputEventDeduplicator instance;

    public KeyboardDeduplicatorFunction(KeyboardInputEventDeduplicator instance, int kind) {
        this.kind = kind;
        this.instance = instance;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast happens before the switch, so a non-Set argument fails with ClassCastException
        // whatever the kind. Kind 0 calls applyPendingCommandInputs, and every other value calls
        // applyActivePressInputs.
        Set event = (Set)obj;
        switch (kind) {
            default: return KeyboardInputEventDeduplicator.applyActivePressInputs(instance, event);
            case 0: return KeyboardInputEventDeduplicator.applyPendingCommandInputs(instance, event);
        }
    }
}
