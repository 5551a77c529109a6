/*
 * Adapts a TournamentCatalogIconView into a Function3 whose invoke routes the compose arguments to
 * one of three static methods of that class, chosen by a selector set once in the constructor.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class CatalogIconContent implements Function3 {
    /**
     * Only 0 and 1 are matched; every other value reaches composeIconBadge, so an id of 2 and an
     * id of 7 behave the same.
     */
    public final int id;
    public final TournamentCatalogIconView iconView;

    public CatalogIconContent(TournamentCatalogIconView tournamentCatalogIconView, int id) {
        this.id = id;
        this.iconView = tournamentCatalogIconView;
    }

    @Override
    public final Object invoke(Object context, Object composer, Object changed) {
        switch (this.id) {
            case 0:
                return TournamentCatalogIconView.composeIconBackground(this.iconView, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
            case 1:
                return TournamentCatalogIconView.composeIconSymbol(this.iconView, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
            default:
                return TournamentCatalogIconView.composeIconBadge(this.iconView, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) changed).intValue());
        }
    }
}
