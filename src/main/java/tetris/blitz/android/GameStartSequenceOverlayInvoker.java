/*
 * Exposes two static GameStartSequenceOverlay composition methods as a Kotlin three-argument
 * function bound to one overlay, with a selector choosing which one invoke forwards the cast
 * context, composer and integer to.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class GameStartSequenceOverlayInvoker implements Function3 {
    public final int $selector;
    public final GameStartSequenceOverlay overlay;

    public GameStartSequenceOverlayInvoker(GameStartSequenceOverlay overlay, int selector) {
        this.$selector = selector;
        this.overlay = overlay;
    }

    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        int selector = this.$selector;
        GameStartSequenceOverlay overlay = this.overlay;
        ComposeContext composeContext = (ComposeContext) contextArg;
        Composer composer = (Composer) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        // Selector 0 composes the body; any other value composes the animation timeline.
        switch (selector) {
            case 0:
                return GameStartSequenceOverlay.composeBody(overlay, composeContext, composer, intValue);
        }
        return GameStartSequenceOverlay.composeAnimationTimeline(overlay, composeContext, composer, intValue);
    }
}
