/*
 * Defers computing one of six summary values of a TournamentRewardPayoutSummaryView until invoke
 * is called, and each value is computed from the stored view alone.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class TournamentRewardPayoutSummaryThunk implements Function0 {
    public final TournamentRewardPayoutSummaryView view;

    // Chooses which method invoke() forwards to
    public final int selector;

    public TournamentRewardPayoutSummaryThunk(TournamentRewardPayoutSummaryView view, int selector) {
        this.selector = selector;
        this.view = view;
    }

    @Override
    public final Object invoke() {

        // For 0 to 4, selector n calls computeSummaryValuen, so 2 calls computeSummaryValue2. Each
        // invoke runs the method again instead of reusing an earlier result.
        switch (selector) {
            case 0:
                return TournamentRewardPayoutSummaryView.computeSummaryValue0(this.view);
            case 1:
                return TournamentRewardPayoutSummaryView.computeSummaryValue1(this.view);
            case 2:
                return TournamentRewardPayoutSummaryView.computeSummaryValue2(this.view);

            case 3:
                return TournamentRewardPayoutSummaryView.computeSummaryValue3(this.view);
            case 4:
                return TournamentRewardPayoutSummaryView.computeSummaryValue4(this.view);

            // Selector 5 and any value outside 0 to 4 compute the sixth value.
            default:
                return TournamentRewardPayoutSummaryView.computeSummaryValue5(this.view);
        }
    }
}
