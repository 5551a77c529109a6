/*
 * Exposes six OdysseySummaryView lambda methods as Kotlin Function0 values bound to one view.
 * invoke passes the view to the lambda chosen by id and returns its result.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Calls the OdysseySummaryView lambda selected by id. */
public final class OdysseySummaryViewThunk implements Function0 {
    /**
     * Ids 0 to 4 have cases, and 5 or any other value reaches
     * landscapeSecondaryStatsBuilder$lambda$6. The numeric suffix in each target name is unrelated
     * to the id; for example, id 0 calls allSummaryStatsBuilder$lambda$8.
     */
    public final int id;
    public final OdysseySummaryView view;

    public OdysseySummaryViewThunk(OdysseySummaryView view, int id) {
        this.id = id;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        OdysseySummaryView odysseySummaryView = this.view;
        switch (this.id) {
            case 0:
                return OdysseySummaryView.allSummaryStatsBuilder$lambda$8(odysseySummaryView);
            case 1:
                return OdysseySummaryView.summaryHeaderBuilder$lambda$4(odysseySummaryView);
            case 2:
                return OdysseySummaryView.landscapePrimaryStatsBuilder$lambda$5(odysseySummaryView);
            case 3:
                return OdysseySummaryView.bodySectionBuilder$lambda$9(odysseySummaryView);
            case 4:
                return OdysseySummaryView.screenBackgroundBuilder$lambda$2(odysseySummaryView);
            default:
                return OdysseySummaryView.landscapeSecondaryStatsBuilder$lambda$6(odysseySummaryView);
        }
    }
}
