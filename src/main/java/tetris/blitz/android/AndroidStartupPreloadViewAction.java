/*
 * Wraps one of two AndroidStartupPreloadView callbacks as a no-argument Kotlin function, holding
 * the view until invoke is called.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class AndroidStartupPreloadViewAction implements Function0 {
    // Selects which handler invoke dispatches to.
    public final int mode;
    public final AndroidStartupPreloadView view;

    @Override
    public final Object invoke() {
        // Mode 0 calls onPreloadStarted; every other value, negatives included, calls
        // onPreloadFinished.
        switch (mode) {
            case 0:
                return AndroidStartupPreloadView.onPreloadStarted(view);
            default:
                return AndroidStartupPreloadView.onPreloadFinished(view);
        }
    }

    public AndroidStartupPreloadViewAction(AndroidStartupPreloadView androidStartupPreloadView, int mode) {
        this.mode = mode;
        view = androidStartupPreloadView;
    }
}
