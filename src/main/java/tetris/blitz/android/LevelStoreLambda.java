package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Notification;

/** Two level store lambda bodies in one class; {@code $id} picks which one runs. */
public final class LevelStoreLambda implements Function1 {
    public final int $id;
    public final LevelStore store;

    public LevelStoreLambda(LevelStore store, int index) {
        this.$id = index;
        this.store = store;
    }

    @Override
    public final Object invoke(Object arg0) {
        switch($id) {
            // Index 0 passes the argument uncast, so any object is accepted. Any other index
            // requires a Notification.
            case 0: return LevelStore.instance(this.store, arg0);
            default: return LevelStore.handleNotification(this.store, (Notification) arg0);
        }
    }
}
