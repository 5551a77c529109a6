/*
 * Renders one of two title contents of OriginalEndGameTitleOverlay through a Function3, passing a
 * stored double ahead of the overlay and the three call arguments.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class OriginalEndGameTitleOverlayRenderer implements Function3 {
    public final OriginalEndGameTitleOverlay overlay;
    /**
     * The value is captured once at construction and passed unchanged to every call, so a
     * different value needs a new instance.
     */
    public final double value;

    // Chooses which content method invoke() forwards to
    public final int selector;

    public OriginalEndGameTitleOverlayRenderer(double value, OriginalEndGameTitleOverlay overlay, int selector) {
        this.selector = selector;
        this.value = value;
        this.overlay = overlay;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {

        // Selector 0 picks composeTitleContent0; any other value, such as 1, picks
        // composeTitleContent1.
        switch (selector) {
            default:
                return OriginalEndGameTitleOverlay.composeTitleContent1(this.value, this.overlay, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 0:
                return OriginalEndGameTitleOverlay.composeTitleContent0(this.value, this.overlay, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
        }


    }
}
