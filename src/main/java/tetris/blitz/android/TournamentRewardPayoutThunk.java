/*
 * Wraps a tournament powerup and a reward summary view as a no-argument function. The
 * constructor's argument order fixes whether a payout row or a payout badge is built, and each
 * call passes the powerup and view in the same order to either target.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class TournamentRewardPayoutThunk implements Function0 {
    public final TournamentPowerup powerup;
    public final TournamentRewardPayoutSummaryView rewardView;
    public final int kind;

    /**
     * View-first order sets kind 1, so invoke builds the badge; the powerup-first constructor
     * below sets kind 0 for the row.
     */
    public TournamentRewardPayoutThunk(TournamentRewardPayoutSummaryView rewardView, TournamentPowerup powerup) {
        this.kind = 1;
        this.rewardView = rewardView;
        this.powerup = powerup;
    }

    public TournamentRewardPayoutThunk(TournamentPowerup powerup, TournamentRewardPayoutSummaryView rewardView) {
        this.kind = 0;
        this.powerup = powerup;
        this.rewardView = rewardView;
    }

    @Override
    public final Object invoke() {
        // kind is 0 or 1 because only the constructors set it, so the default branch always means
        // the badge.
        switch (this.kind) {
            case 0:
                return TournamentRewardPayoutSummaryView.payoutRowContent(this.powerup, this.rewardView);
            default:
                return TournamentRewardPayoutSummaryView.payoutBadgeContent(this.powerup, this.rewardView);
        }
    }
}
