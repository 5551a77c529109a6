/*
 * Lets an AndroidOriginalBlitzBackgroundView be configured through a one-argument Kotlin function.
 * Index 0 expects a TetrisBlitzStaticBackgroundView and every other index expects a
 * TetrisBlitzBackgroundView; the argument is cast to that type before the matching configure
 * method runs.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

// caseIndex selects which background view handler receives the argument.
@SuppressWarnings("unchecked")
public final class AndroidBackgroundViewFunction implements Function1<Object, Object> {
    public final int caseIndex;
    public final AndroidOriginalBlitzBackgroundView view;

    public AndroidBackgroundViewFunction(AndroidOriginalBlitzBackgroundView view, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final Object invoke(Object activityResult) {
        // The argument's type must match the index: passing an animated view with index 0 throws
        // ClassCastException at the cast.
        switch (this.caseIndex) {
            case 0:
                return AndroidOriginalBlitzBackgroundView.configureStaticBackground(this.view, (TetrisBlitzStaticBackgroundView) activityResult);
            default:
                return AndroidOriginalBlitzBackgroundView.configureAnimatedBackground(this.view, (TetrisBlitzBackgroundView) activityResult);
        }
    }
}
