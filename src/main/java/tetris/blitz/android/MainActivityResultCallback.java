/*
 * Activity result callback bound to a MainActivity, letting one class serve both the export and
 * import launchers. Selector 0 forwards the ActivityResult to the export handler; any other value
 * sends it to the import handler. onActivityResult casts the untyped result to ActivityResult and
 * returns nothing.
 */
package tetris.blitz.android;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class MainActivityResultCallback implements ActivityResultCallback {
    public final MainActivity activity;
    public final int selector;

    public MainActivityResultCallback(MainActivity mainActivity, int i) {
        this.selector = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onActivityResult(Object p0) {
        switch (this.selector) {
            case 0:
                MainActivity.exportLauncher$lambda$1(this.activity, (ActivityResult) p0);
                return;
            default:
                MainActivity.importLauncher$lambda$10(this.activity, (ActivityResult) p0);
                return;
        }
    }
}
