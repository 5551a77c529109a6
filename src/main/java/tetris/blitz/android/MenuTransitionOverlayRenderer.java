/*
 * Adapts two progress-bar Compose builders on MenuTransitionOverlay to a three-argument Kotlin
 * function. The progress, root size and overlay are fixed at construction, while the context,
 * composer and change flag arrive with each call.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class MenuTransitionOverlayRenderer implements Function3 {
    // Index of the forwarded call in invoke().
    public final int caseIndex;
    public final MenuTransitionOverlay overlay;
    public final double progress;
    public final double rootSize;

    /**
     * Parameters come with progress first and overlay last, matching the order the static builders
     * take before the Compose arguments.
     */
    public MenuTransitionOverlayRenderer(double progress, double rootSize, MenuTransitionOverlay overlay, int caseIndex) {
        this.caseIndex = caseIndex;
        this.progress = progress;
        this.rootSize = rootSize;
        this.overlay = overlay;
    }

    @Override
    public final Object invoke(Object rawContext, Object rawComposer, Object rawChanged) {
        Object result;
        switch (this.caseIndex) {
            // The casts happen inside each branch, but both branches cast the same three arguments
            // the same way. For a given input, the results differ only in which builder runs; any
            // index other than 0 draws the bar rather than its fill.
            case 0:
                ComposeContext fillContext = (ComposeContext) rawContext;
                Composer fillComposer = (Composer) rawComposer;
                int fillChanged = (Integer) rawChanged;
                double fillProgress = this.progress;
                result = MenuTransitionOverlay.progressBarFillCompose(fillProgress, this.rootSize, this.overlay, fillContext, fillComposer, fillChanged);
                break;
            default:
                ComposeContext barContext = (ComposeContext) rawContext;
                Composer barComposer = (Composer) rawComposer;
                int barChanged = (Integer) rawChanged;
                double barProgress = this.progress;
                result = MenuTransitionOverlay.progressBarCompose(barProgress, this.rootSize, this.overlay, barContext, barComposer, barChanged);
                break;
        }
        return result;
    }
}
