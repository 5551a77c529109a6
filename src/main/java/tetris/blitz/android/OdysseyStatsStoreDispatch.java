/*
 * Binds an OdysseyStatsStore to a one-argument handler for either a Foundation Notification or a
 * generic change value.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Notification;

// Lambda class shared by several callbacks; caseIndex selects which one runs.
public final class OdysseyStatsStoreDispatch implements Function1 {

    public OdysseyStatsStoreDispatch(OdysseyStatsStore store, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.store = store;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.caseIndex) {
            case 0:
                return OdysseyStatsStore.handleNotification(this.store, (Notification) object);
            default:
                // The argument is passed without a cast, so this branch accepts any object,
                // including null, while case 0 requires a Notification.
                return OdysseyStatsStore.handleChange(this.store, object);
        }
    }

    public final OdysseyStatsStore store;
    public final int caseIndex;
}
