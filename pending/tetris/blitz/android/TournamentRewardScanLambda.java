/*
 * Bundles a set of known ids and a reference date into a one-argument function. Branch 0 passes
 * them, with the value as a HostedTournament, to MainMenuView's finished-tournament scan check.
 * Any other branch passes them, with the value as a Tuple2, to TournamentLiveNotificationPlanner.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.lib.Set;
import skip.lib.Tuple2;

public final class TournamentRewardScanLambda implements Function1 {
    public final int branch;
    public final Set knownIds;
    public final Date referenceDate;

    @Override
    public final Object invoke(Object value) {
        // A value whose runtime type does not match the chosen branch throws ClassCastException.
        switch (branch) {
            case 0:
                return MainMenuView$performFinishedTournamentRewardScan$2.isSettledTournamentInScan(knownIds, referenceDate, (HostedTournament) value);
            default:
                return TournamentLiveNotificationPlanner.Companion.shouldPlanNotification(knownIds, referenceDate, (Tuple2) value);
        }
    }

    public TournamentRewardScanLambda(Set knownIds2, Date referenceDate2, int branch2) {
        branch = branch2;
        this.knownIds = knownIds2;
        this.referenceDate = referenceDate2;
    }
}
