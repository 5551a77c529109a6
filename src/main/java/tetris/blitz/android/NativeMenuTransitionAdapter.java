/*
 * Adapts a menu transition progress bar into a one-argument callback that either updates it for a
 * Date or updates it with a progress view, per the kind captured.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;

public final class NativeMenuTransitionAdapter implements Function1<Object, Object> {
    public final int kind;
    public final AndroidNativeMenuTransitionProgressBar bar;

    public NativeMenuTransitionAdapter(AndroidNativeMenuTransitionProgressBar bar, int kind) {
        this.kind = kind;
        this.bar = bar;
    }

    @Override
    public Object invoke(Object argument) {
        // The cast sits inside each case, so the argument must be a Date for kind 0 and a progress
        // view for any other kind.
        switch (kind) {
            case 0: return AndroidNativeMenuTransitionProgressBar.updateForDate(bar, (Date) argument);
            default: return AndroidNativeMenuTransitionProgressBar.updateProgressView(bar, (TetrisBlitzMenuTransitionProgressView) argument);
        }
    }
}
