/*
 * Wraps eight TournamentCatalogRow view builders as no-argument callbacks. Each instance stores
 * the row and an index, and invoke passes only the row to the builder the index picks, returning
 * its result unchanged.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Runs one of TournamentCatalogRow's callback bodies, chosen by index. */
public final class TournamentCatalogRowCallback implements Function0 {

    /**
     * Indices 0 to 6 name a builder each; 7 and every other value reach col4CompactRow.
     */
    public final int index;

    public TournamentCatalogRowCallback(TournamentCatalogRow Companion, int index) {
        this.index = index;
        this.Companion = Companion;
    }

    public final TournamentCatalogRow Companion;

    @Override
    public final Object invoke() {
                // The column builders pair up: 3 is the two-column table, 4 and 5 the three-column
                // table and row, 6 and the default the four-column ones.
                switch (index) {
            case 0:
                return TournamentCatalogRow.tournamentRewardPreviewRewardViews(Companion);
            case 1:
                return TournamentCatalogRow.compactWinnersText(Companion);
            case 2:
                return TournamentCatalogRow.compactPrizeBar(Companion);
            case 3:
                return TournamentCatalogRow.col2CompactTableView(Companion);
            case 4:
                return TournamentCatalogRow.col3CompactTableView(Companion);
            case 5:
                return TournamentCatalogRow.col3CompactRow(Companion);
            case 6:
                return TournamentCatalogRow.col4CompactTableView(Companion);
            default:
                return TournamentCatalogRow.col4CompactRow(Companion);
        }
    }
}
