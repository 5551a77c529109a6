/*
 * Combines five unrelated one-argument callbacks, from reward delivery to tournament filtering, in
 * one Kotlin Function1 whose two captured values are untyped and cast separately in each case. The
 * argument of invoke supplies the last parameter of each target. The first and second values fill
 * the earlier parameters, in an order and with types that depend on the case.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.lib.Array;
import skip.lib.CGPoint;
import skip.lib.Dictionary;

// caseIndex selects the callback; first and second hold its captured values.
@SuppressWarnings("unchecked")
public final class RewardTransformFunction implements Function1<Object, Object> {
    public final int caseIndex;
    public final Object first;
    public final Object second;

    /**
     * Nothing checks here that first and second match the index. For example, index 2 needs an
     * Array and then a TappableGhostPiece; other types throw ClassCastException when invoke runs,
     * not at construction.
     */
    public RewardTransformFunction(int caseIndex, Object first, Object second) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object activityResult) {
        // Any index other than 0 to 3 filters a leaderboard entry, so first must then be a
        // HostedTournament and second a Date.
        switch (this.caseIndex) {
            case 0:
                return RankedBattleRewardDeliveryStore.deliverReward((CrossPlatformRankedBattleRewardReceipt) this.first, (RankedBattleRewardDeliveryStore) this.second, (RankedBattleRewardDeliveryTransaction) activityResult);
            case 1:
                return ScorePopupView.animatePopup((ScorePopupView) this.first, (CGPoint) this.second, (Date) activityResult);
            case 2:
                return TappableGhostPiece.cellTapped((Array) this.first, (TappableGhostPiece) this.second, (Integer) activityResult);
            case 3:
                return TournamentCatalogCloudKitService.Companion.filterTournament((Dictionary) this.first, (Date) this.second, (HostedTournament) activityResult);
            default:
                return TournamentLeaderboardAggregator.Companion.filterEntry((HostedTournament) this.first, (Date) this.second, (TournamentLeaderboardEntry) activityResult);
        }
    }
}
