/*
 * Defers one of two TournamentCatalogIconView actions behind Function0, passing the bound view
 * when invoked.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class TournamentIconSupplier implements Function0 {
    /** Selects which of the merged lambda bodies {@link #invoke} runs. */
    public final int variant;
    /**
     * Set once; both actions receive this same view.
     */
    public final TournamentCatalogIconView view;

    public TournamentIconSupplier(TournamentCatalogIconView tournamentCatalogIconView, int variant) {
        this.variant = variant;
        this.view = tournamentCatalogIconView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int variant = this.variant;
        TournamentCatalogIconView tournamentCatalogIconView = this.view;
        switch (variant) {
            case 0:
                return TournamentCatalogIconView.firstAction(tournamentCatalogIconView);
            // Every variant other than 0 runs the second action, so 1 and, say, 7 behave alike.
            default:
                return TournamentCatalogIconView.secondAction(tournamentCatalogIconView);
        }
    }
}
