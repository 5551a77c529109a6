/*
 * Wraps a TournamentCatalogRow as a three-argument compose callback, so that each of its seven
 * compose parts (header, badge, body, title, footer, prize and action) can be supplied separately.
 * caseIndex, fixed at construction, chooses the part. The ComposeContext, Composer and boxed int
 * are cast once and forwarded.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class TournamentCatalogRowLambda implements Function3 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    public final TournamentCatalogRow row;

    public TournamentCatalogRowLambda(TournamentCatalogRow row, int caseIndex) {
        this.caseIndex = caseIndex;
        this.row = row;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int caseIndex = this.caseIndex;
        TournamentCatalogRow row = this.row;
        // Wrong argument types fail here, before the switch, whatever the case.
        ComposeContext ctx = (ComposeContext)p1;
        androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer)p2;
        int changed = (Integer)p3;
        switch (caseIndex) {
            case 0:
                return TournamentCatalogRow.composeRowHeader(row, ctx, c, changed);
            case 1:
                return TournamentCatalogRow.composeRowBadge(row, ctx, c, changed);
            case 2:
                return TournamentCatalogRow.composeRowBody(row, ctx, c, changed);
            case 3:
                return TournamentCatalogRow.composeRowTitle(row, ctx, c, changed);
            case 4:
                return TournamentCatalogRow.composeRowFooter(row, ctx, c, changed);
            case 5:
                return TournamentCatalogRow.composeRowPrize(row, ctx, c, changed);
            // Index 6 and every index outside 0 to 5 compose the action part.
            default:
                return TournamentCatalogRow.composeRowAction(row, ctx, c, changed);
        }
    }
}
