/*
 * Compose-content closure over an AndroidNativeGameplayTimerBar. Invoke unpacks the context,
 * composer and render flags and builds the bar's track for kind 0 or its fill for any other kind.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/**
 * Compose-content closure for the gameplay timer bar, selected by {@code kind}.
 */
public final class TimerBarComposeThunk implements Function3 {
    public final int kind;
    public final AndroidNativeGameplayTimerBar bar;

    public TimerBarComposeThunk(AndroidNativeGameplayTimerBar bar, int kind) {
        this.kind = kind;
        this.bar = bar;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        ComposeContext composeContext = (ComposeContext)p1;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)p2;
        // Unboxing throws NullPointerException on a null third argument, before either part is
        // built.
        int renderFlags = ((Integer)p3).intValue();
        if (this.kind == 0) {
            return AndroidNativeGameplayTimerBar.composeTrack(this.bar, composeContext, composer, renderFlags);
        }
        return AndroidNativeGameplayTimerBar.composeFill(this.bar, composeContext, composer, renderFlags);
    }
}
