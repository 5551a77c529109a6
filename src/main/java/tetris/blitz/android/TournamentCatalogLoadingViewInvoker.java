/*
 * Exposes the loading-indicator and loading-message composition methods of a
 * TournamentCatalogLoadingView as a Kotlin three-argument function, with invoke casting the
 * context, composer and integer and forwarding them with the stored view.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class TournamentCatalogLoadingViewInvoker implements Function3 {
    public final int $selector;
    public final TournamentCatalogLoadingView view;

    public TournamentCatalogLoadingViewInvoker(TournamentCatalogLoadingView view, int selector) {
        this.$selector = selector;
        this.view = view;
    }

    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        int selector = this.$selector;
        TournamentCatalogLoadingView view = this.view;
        ComposeContext composeContext = (ComposeContext) contextArg;
        Composer composer = (Composer) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        // Selector 0 composes the indicator; any other value composes the message.
        switch (selector) {
            case 0:
                return TournamentCatalogLoadingView.composeLoadingIndicator(view, composeContext, composer, intValue);
        }
        return TournamentCatalogLoadingView.composeLoadingMessage(view, composeContext, composer, intValue);
    }
}
