/*
 * Provides a start-sequence overlay's countdown or its overlay content as Compose content. It
 * passes the overlay together with the ComposeContext, Composer and Integer that invoke()
 * receives.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class StartSequenceOverlayComposeDispatch implements Function3 {

    // Selects which lambda body invoke() runs.
    public final int classId;
    public final AndroidNativeStartSequenceOverlay overlay;

    public StartSequenceOverlayComposeDispatch(AndroidNativeStartSequenceOverlay overlay, int classId) {
        this.classId = classId;
        this.overlay = overlay;
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        switch (classId) {
            case 0:
                return AndroidNativeStartSequenceOverlay.countdownContent(overlay, (ComposeContext) p0, (Composer) p1, (Integer) p2);
            default:
                // Every classId except 0 selects overlayContent.
                return AndroidNativeStartSequenceOverlay.overlayContent(overlay, (ComposeContext) p0, (Composer) p1, (Integer) p2);

        }
    }

}
