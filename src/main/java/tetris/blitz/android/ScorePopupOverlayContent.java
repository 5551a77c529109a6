/*
 * Wraps an AndroidNativeScorePopupOverlay as a Function3 so its two static compose methods,
 * composeOverlay and composePopupStack, can be passed as content. The selector given at
 * construction picks one.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class ScorePopupOverlayContent implements Function3 {
    /**
     * 0 selects composeOverlay and every other value composePopupStack.
     */
    public final int id;
    public final AndroidNativeScorePopupOverlay overlay;

    public ScorePopupOverlayContent(AndroidNativeScorePopupOverlay androidNativeScorePopupOverlay, int id) {
        this.id = id;
        this.overlay = androidNativeScorePopupOverlay;
    }

    @Override
    public final Object invoke(Object context, Object composer, Object changed) {
        switch (this.id) {
            case 0:
                return AndroidNativeScorePopupOverlay.composeOverlay(this.overlay, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
            default:
                return AndroidNativeScorePopupOverlay.composePopupStack(this.overlay, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
        }
    }
}
