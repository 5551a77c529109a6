/*
 * Binds an OdysseyLevelStore to one of two callbacks: storing an observer object, or reacting to a
 * Notification about a save slot. The selector alone picks the callback.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Notification;

// Shared lambda class; selector picks which OdysseyLevelStore callback runs.
public final class OdysseyLevelStoreDispatcher implements Function1 {
    public final int selector;
    public final OdysseyLevelStore store;

    public OdysseyLevelStoreDispatcher(OdysseyLevelStore store, int selector) {
        this.selector = selector;
        this.store = store;
    }

    @Override
    public final Object invoke(Object p1) {
        int selector = this.selector;
        OdysseyLevelStore store = this.store;
        Object result;
        switch (selector) {
            case 0: {
                // p1 is passed through as a plain Object without a cast, so this branch accepts
                // any argument type.
                result = OdysseyLevelStore.assignSlotObserver(store, p1);
                break;
            }
            default: {
                // Any selector other than 0 expects a Notification; any other argument type raises
                // ClassCastException here.
                result = OdysseyLevelStore.onSaveSlotChanged(store, (Notification) p1);
            }
        }
        return result;
    }
}
