/*
 * Binds an AndroidNativeMenuTransitionProgressBar to one of two static compose functions behind a
 * Kotlin Function3 that takes a ComposeContext, a Composer and a boxed int. Index 0 composes the
 * track and any other index composes the fill. Each receives the progress bar first and the
 * unboxed int last, and its result is returned unchanged.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class NativeMenuProgressThunk implements Function3 {
    public final int dispatchIndex;
    public final AndroidNativeMenuTransitionProgressBar progressBar;

    @Override
    public final Object invoke(Object context, Object composer, Object changed) {
        switch (this.dispatchIndex) {
            case 0:
                return AndroidNativeMenuTransitionProgressBar.composeProgressTrack(this.progressBar, (ComposeContext) context, (Composer) composer, ((Integer) changed).intValue());
            default:
                return AndroidNativeMenuTransitionProgressBar.composeProgressFill(this.progressBar, (ComposeContext) context, (Composer) composer, ((Integer) changed).intValue());
        }
    }

    public NativeMenuProgressThunk(AndroidNativeMenuTransitionProgressBar progressBar, int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.progressBar = progressBar;
    }
}
