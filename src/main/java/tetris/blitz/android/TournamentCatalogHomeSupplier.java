/*
 * Wraps a TournamentCatalogHomeView as a no-argument Kotlin function returning one of five
 * sections, chosen by the variant fixed at construction.
 */
package tetris.blitz.android;

public final class TournamentCatalogHomeSupplier implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final TournamentCatalogHomeView view;

    public TournamentCatalogHomeSupplier(TournamentCatalogHomeView tournamentCatalogHomeView, int i) {
        this.variant = i;
        this.view = tournamentCatalogHomeView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variant 0 gives the hero section, 1 the featured section, 2 the filter section and 3 the
        // empty state. Every other value, for example 4 or -1, returns headerView.
        switch (this.variant) {
            case 0:
                return TournamentCatalogHomeView.heroSection(this.view);
            case 1:
                return TournamentCatalogHomeView.featuredSection(this.view);
            case 2:
                return TournamentCatalogHomeView.filterSection(this.view);
            case 3:
                return TournamentCatalogHomeView.emptyStateView(this.view);
            default:
                return TournamentCatalogHomeView.headerView(this.view);
        }
    }
}
