/*
 * Captures two flags, a BlitzSizeProxy and a view, so one of four layout builders can run later as
 * a Kotlin Function0. Three constructors fill the same fields: two fix the index, 2 for the
 * leaderboard chrome and 3 for powerup selection, and the general one takes the index from the
 * caller. invoke casts the stored View back to the concrete type the chosen builder needs and
 * passes the fields in that builder's own argument order.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.ui.View;

public final class ViewActionThunk implements Function0 {
    public final int dispatchIndex;
    public final boolean first;
    /**
     * Stored as a plain View. If its type does not match the index, ClassCastException is thrown
     * only when invoke runs, not at construction.
     */
    public final View view;
    public final boolean second;
    public final BlitzSizeProxy sizeProxy;

    @Override
    public final Object invoke() {
        switch (this.dispatchIndex) {
            case 0:
                // The flags sit in different positions for each builder. Here first leads and
                // second trails, case 2 passes both flags before the view, and case 3 passes the
                // view first.
                return TournamentCatalogHomeView.buildHomeLayout(this.first, this.sizeProxy, (TournamentCatalogHomeView) this.view, this.second);
            case 1:
                return TournamentCatalogLoadingView.buildLoadingLayout(this.first, this.sizeProxy, (TournamentCatalogLoadingView) this.view, this.second);
            case 2:
                return TournamentLeaderboardView.buildChromeLayout(this.first, this.second, (TournamentLeaderboardView) this.view, this.sizeProxy);
            default:
                return PowerupSelectionView.powerupSelectionContentView((PowerupSelectionView) this.view, this.first, this.second, this.sizeProxy);
        }
    }

    public ViewActionThunk(PowerupSelectionView selectionView, boolean first, boolean second, BlitzSizeProxy sizeProxy) {
        this.dispatchIndex = 3;
        this.view = selectionView;
        this.first = first;
        this.second = second;
        this.sizeProxy = sizeProxy;
    }

    /**
     * Any index can be given here. 0 and 1 reach the catalog builders, 2 the leaderboard, and
     * values above 3 or below 0 reach the powerup selection builder, which needs a
     * PowerupSelectionView.
     */
    public ViewActionThunk(boolean first, BlitzSizeProxy sizeProxy, View view, boolean second, int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.first = first;
        this.sizeProxy = sizeProxy;
        this.view = view;
        this.second = second;
    }

    public ViewActionThunk(boolean first, boolean second, TournamentLeaderboardView leaderboardView, BlitzSizeProxy sizeProxy) {
        this.dispatchIndex = 2;
        this.first = first;
        this.second = second;
        this.view = leaderboardView;
        this.sizeProxy = sizeProxy;
    }
}
