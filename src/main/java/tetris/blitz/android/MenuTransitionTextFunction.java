/*
 * Closes over a text and a ComposeContext so that a two-argument Compose callback can still reach
 * the MenuTransitionOverlay image builders. That callback receives only a Composer and changed
 * flags, while the builders need all four values.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

import skip.ui.ComposeContext;

/** Android composable adapter for menu-transition closures that capture a text and a context. */
public final class MenuTransitionTextFunction implements Function2 {
    private final String text;
    /**
     * Captured once at construction and reused on every recomposition call, rather than taken from
     * the caller.
     */
    private final ComposeContext context;
    private final int selector;

    public MenuTransitionTextFunction(String text, ComposeContext context, int selector) {
        this.text = text;
        this.context = context;
        this.selector = selector;
    }

    @Override
    public Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        // The changed flags must be a boxed Integer. Selector 0 builds the panel image, and every
        // other value builds the image-or-fallback content.
        int changed = ((Integer) second).intValue();
        switch (selector) {
            case 0:
                return MenuTransitionOverlay.transitionPanelImage(text, context, composer, changed);
            default:
                return MenuTransitionOverlay.transitionImageOrFallback(text, context, composer, changed);
        }
    }
}
