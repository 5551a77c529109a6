/*
 * Wraps one BundledMusicCreditsAlert as a Function3 composable, so the alert's body and its
 * actions can be passed as separate content lambdas. classId picks which one, and invoke forwards
 * the captured alert with the runtime's ComposeContext, Composer and Integer.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BundledMusicCreditsAlertLambda implements Function3 {
    // Selects which composable body invoke dispatches to.
    public final int classId;
    public final BundledMusicCreditsAlert alert;

    public BundledMusicCreditsAlertLambda(BundledMusicCreditsAlert bundledMusicCreditsAlert, int i) {
        this.classId = i;
        this.alert = bundledMusicCreditsAlert;
    }

    @Override
    public final Object invoke(Object composeCtx, Object contentComposer, Object idx) {
        switch (this.classId) {
            case 0:
                return BundledMusicCreditsAlert.composeAlertBody(this.alert, (ComposeContext) composeCtx, (Composer) contentComposer, (Integer) idx);
            // Any classId other than 0 renders the actions.
            default:
                return BundledMusicCreditsAlert.composeAlertActions(this.alert, (ComposeContext) composeCtx, (Composer) contentComposer, (Integer) idx);
        }
    }
}
