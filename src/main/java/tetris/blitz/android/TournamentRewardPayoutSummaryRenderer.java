/*
 * Serves as composable content for TournamentRewardPayoutSummaryView. It captures the view and a
 * kind code, and invoke casts the context and composer, unboxes the changed value and forwards all
 * of them to one of seven static content methods on the view. Because kind is final, the body
 * chosen at construction stays fixed for the life of the object.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable content lambda of {@link TournamentRewardPayoutSummaryView}; {@code kind} selects which body runs. */
public final class TournamentRewardPayoutSummaryRenderer implements Function3 {
    public final int kind;
    public final TournamentRewardPayoutSummaryView view;

    public TournamentRewardPayoutSummaryRenderer(TournamentRewardPayoutSummaryView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public Object invoke(Object composeContext, Object composer, Object changed) {
        int i = this.kind;
        TournamentRewardPayoutSummaryView summaryView = this.view;
        ComposeContext composeContext2 = (ComposeContext) composeContext;
        Composer mVar = (Composer) composer;
        // A null changed argument fails on this unboxing before any body is chosen.
        int intValue = (Integer) changed;
        // Kinds 0 to 5 map in order to the first through sixth bodies, so kind 4 runs
        // composeFifthContent; 6 and any other unmatched value run composeSeventhContent.
        switch (i) {
            case 0:
                return TournamentRewardPayoutSummaryView.composeFirstContent(summaryView, composeContext2, mVar, intValue);
            case 1:
                return TournamentRewardPayoutSummaryView.composeSecondContent(summaryView, composeContext2, mVar, intValue);
            case 2:
                return TournamentRewardPayoutSummaryView.composeThirdContent(summaryView, composeContext2, mVar, intValue);
            case 3:
                return TournamentRewardPayoutSummaryView.composeFourthContent(summaryView, composeContext2, mVar, intValue);
            case 4:
                return TournamentRewardPayoutSummaryView.composeFifthContent(summaryView, composeContext2, mVar, intValue);
            case 5:
                return TournamentRewardPayoutSummaryView.composeSixthContent(summaryView, composeContext2, mVar, intValue);
            default:
                return TournamentRewardPayoutSummaryView.composeSeventhContent(summaryView, composeContext2, mVar, intValue);
        }
    }
}
