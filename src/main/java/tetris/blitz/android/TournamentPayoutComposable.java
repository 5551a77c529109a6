/*
 * Builds Compose body content for a tournament reward payout summary. Invoke unpacks the
 * ComposeContext, Composer and changed flags and passes them, after the captured powerup and view,
 * to either the icon builder or the amount builder of TournamentRewardPayoutSummaryView.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Android adapter for tournament payout-summary content. */
public final class TournamentPayoutComposable implements Function3 {
    private final TournamentPowerup powerup;
    private final TournamentRewardPayoutSummaryView view;
    /**
     * Zero selects the powerup icon; every other value, including negatives, selects the amount.
     */
    private final int selector;

    public TournamentPayoutComposable(TournamentPowerup powerup, TournamentRewardPayoutSummaryView view, int selector) {
        this.powerup = powerup;
        this.view = view;
        this.selector = selector;
    }

    @Override
    public Object invoke(Object table, Object composer, Object changedInt) {
        ComposeContext contextParam = (ComposeContext) table;
        Composer composerParam = (Composer) composer;
        // A null changed-flags argument throws NullPointerException here during unboxing, before
        // either builder runs.
        int changedParam = ((Integer) changedInt).intValue();
        switch (selector) {
            case 0:
                return TournamentRewardPayoutSummaryView.powerupIconContent(powerup, view, contextParam, composerParam, changedParam);
            default:
                return TournamentRewardPayoutSummaryView.powerupAmountContent(powerup, view, contextParam, composerParam, changedParam);
        }
    }
}
