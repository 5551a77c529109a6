/*
 * Defers one of two MainActivity operations, replay import or obtaining the Play Games image
 * manager, behind a no-argument invoke that passes the captured activity.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Android thunk for MainActivity operations transpiled from tetris-blitz. */
public final class MainActivityThunk implements Function0 {
    private final MainActivity activity;
    private final int selector;

    public MainActivityThunk(MainActivity activity, int selector) {
        this.activity = activity;
        this.selector = selector;
    }

    @Override
    public Object invoke() {
        switch (selector) {
            case 0:
                return MainActivity.launchReplayImport(activity);
            // Any non-zero selector returns the image manager.
            default:
                return MainActivity.obtainPlayGamesImageManager(activity);
        }
    }
}
