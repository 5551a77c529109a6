/*
 * Wraps a ContentView and a selector as a Kotlin three-argument function, so that either
 * ContentView composition method can be handed over as a context, composer and integer callback;
 * invoke casts the arguments and forwards them with the stored view.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class ContentViewInvoker implements Function3 {
    public final int $selector;
    public final ContentView view;

    public ContentViewInvoker(ContentView view, int selector) {
        this.$selector = selector;
        this.view = view;
    }

    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        int selector = this.$selector;
        ContentView view = this.view;
        ComposeContext composeContext = (ComposeContext) contextArg;
        Composer composer = (Composer) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        // Only selector 0 reaches the main content; every other value composes the overlay.
        switch (selector) {
            case 0:
                return ContentView.composeMainContent(view, composeContext, composer, intValue);
            default:
                return ContentView.composeOverlayContent(view, composeContext, composer, intValue);
        }
    }
}
