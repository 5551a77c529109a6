/*
 * Renders content for a TournamentFinisher through a Function3, with four target methods spread
 * over three classes: an additional prize row, a reward help row and the payout summary view.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class TournamentFinisherRenderer implements Function3 {
    public final TournamentFinisher finisher;

    // Chooses which content method invoke() forwards to
    public final int selector;

    public TournamentFinisherRenderer(TournamentFinisher finisher, int selector) {
        this.selector = selector;
        this.finisher = finisher;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {

        // Selector 0 composes the additional prize content, 1 the reward help content and 2 the
        // first payout summary content; 3 and all other values compose the second payout summary
        // content. The finisher is passed first each time.
        switch (selector) {

            case 0:
                return TournamentLeaderboardAdditionalPrizeRow.composeAdditionalPrizeContent(this.finisher, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);

            case 1:
                return TournamentLeaderboardRewardHelpRow.composeRewardHelpContent(this.finisher, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);

            case 2:
                return TournamentRewardPayoutSummaryView.composeFinisherContent0(this.finisher, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);

            default:
                return TournamentRewardPayoutSummaryView.composeFinisherContent1(this.finisher, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);

        }

    }
}
