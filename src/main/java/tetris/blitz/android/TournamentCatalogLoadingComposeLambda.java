/*
 * Captures a TournamentCatalogLoadingView together with an enabled flag as a three-argument
 * compose callback. The index picks composeContent or composePlaceholder, and both receive the
 * view, then the flag, then the cast context, composer and changed value.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class TournamentCatalogLoadingComposeLambda implements Function3 {
    public final int $$caseIndex;
    public final TournamentCatalogLoadingView view;
    public final boolean enabled;

    public TournamentCatalogLoadingComposeLambda(TournamentCatalogLoadingView tournamentCatalogLoadingView, boolean enabled, int i) {
        this.$$caseIndex = i;
        this.view = tournamentCatalogLoadingView;
        this.enabled = enabled;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object context, Object composer, Object changed) {
        // Index 0 alone selects composeContent; every other index renders the placeholder with the
        // same flag.
        switch (this.$$caseIndex) {
            case 0:
                return TournamentCatalogLoadingView.composeContent(this.view, this.enabled, (ComposeContext) context, (Composer) composer, (Integer) changed);
            default:
                return TournamentCatalogLoadingView.composePlaceholder(this.view, this.enabled, (ComposeContext) context, (Composer) composer, (Integer) changed);
        }
    }
}
