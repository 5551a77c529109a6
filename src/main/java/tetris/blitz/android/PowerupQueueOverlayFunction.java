/*
 * Binds an AndroidNativePowerupQueueOverlay to a selector and acts as a composable-style callback.
 * Invoke casts its arguments to a ComposeContext, a Composer and an int and passes them with the
 * overlay to queueContent for kind 0, or to overlayContent for any other kind.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class PowerupQueueOverlayFunction implements Function3 {
    public final int kind;
    public final AndroidNativePowerupQueueOverlay overlay;

    public PowerupQueueOverlayFunction(AndroidNativePowerupQueueOverlay overlay, int kind) {
        this.kind = kind;
        this.overlay = overlay;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        int kind = this.kind;
        AndroidNativePowerupQueueOverlay overlay = this.overlay;
        ComposeContext context = (ComposeContext) p0;
        Composer view = (Composer) p1;
        // A null or non-Integer third argument fails here, before any content is built.
        int flags = (Integer) p2;
        switch (kind) {
            case 0:
                return AndroidNativePowerupQueueOverlay.queueContent(overlay, context, view, flags);
            default:
                return AndroidNativePowerupQueueOverlay.overlayContent(overlay, context, view, flags);
        }
    }
}
