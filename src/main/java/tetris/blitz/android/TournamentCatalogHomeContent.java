/*
 * Binds a TournamentCatalogHomeView into a three-argument Compose content lambda, letting one
 * class stand in for six separate content slots of the view: header, featured section, catalog
 * list, toolbar, background and overlay, chosen by mode.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class TournamentCatalogHomeContent implements Function3 {
    // Selects which call invoke forwards to.
    public final int mode;
    public final TournamentCatalogHomeView view;

    public TournamentCatalogHomeContent(TournamentCatalogHomeView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        int mode = this.mode;
        TournamentCatalogHomeView view = this.view;
        ComposeContext context = (ComposeContext) contextArg;
        Composer composer = (Composer) composerArg;
        // Casting and unboxing happen before the switch, so a null changed value or a wrong
        // context or composer type fails in every mode alike.
        int changed = (Integer) changedArg;
        switch (mode) {
            case 0: {
                return TournamentCatalogHomeView.composeHeader(view, context, composer, changed);
            }
            case 1: {
                return TournamentCatalogHomeView.composeFeaturedSection(view, context, composer, changed);
            }
            case 2: {
                return TournamentCatalogHomeView.composeCatalogList(view, context, composer, changed);
            }
            case 3: {
                return TournamentCatalogHomeView.composeToolbar(view, context, composer, changed);
            }
            case 4: {
                return TournamentCatalogHomeView.composeBackground(view, context, composer, changed);
            }
            // Mode 5 and any value outside 0 to 4 compose the overlay.
            default: {
                return TournamentCatalogHomeView.composeOverlay(view, context, composer, changed);
            }
        }
    }
}
