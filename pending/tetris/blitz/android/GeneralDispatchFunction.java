/*
 * Gathers thirty static single-argument helpers from many classes into one Kotlin Function1 type.
 * The int kind stored at construction is its whole state and is read on each invoke to choose the
 * helper. The argument is cast to that helper's parameter type, and the helper's return value is
 * returned directly.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Tuple2;

// Forwards a single argument to the stateless lambda body selected by kind.
public final class GeneralDispatchFunction implements Function1 {

    /**
     * Any value outside 0 to 28 selects TappableGhostPiece.rowKey through the default branch.
     * Because the field is final, one instance always routes to the same helper.
     */
    public final int kind;

    public GeneralDispatchFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // A mismatched argument fails at the cast with ClassCastException. A null argument passes
        // every cast here, since casting null to a reference type succeeds, and reaches the helper
        // as null.
        switch (kind) {
            case 0: return PowerupSelectionView.powerupLabel((PowerupType)obj);
            case 1: return PowerupType.powerupDescription((PowerupType)obj);
            case 2: return PowerupType.powerupKey((PowerupType)obj);
            case 3: return PowerupType.powerupIconName((PowerupType)obj);
            case 4: return PowerupType.powerupSortIndex((PowerupType)obj);
            case 5: return PowerupType.powerupCategory((PowerupType)obj);
            case 6: return QuickTapSwipePicker.Companion.cellColumn((GameState.PlacementCell)obj);
            case 7: return RandomBattleCloudKitService.isNotEmpty((String)obj);
            case 8: return RandomBattleCloudKitService.scoreString((Long)obj);
            case 9: return RandomBattleCloudKitService.rankFor((String)obj);
            case 10: return RandomBattleCloudKitService.asInteger((Integer)obj);
            case 11: return RandomBattleCloudKitSummary.supportsRankedRules((BattleRankedDetails)obj);
            case 12: return RankedBattleRewardDeliveryStore.acknowledgeRewardReceipt((CrossPlatformRankedBattleRewardReceipt)obj);
            case 13: return RankedBattleRewardDeliveryStore.rewardRecordForId((String)obj);
            case 14: return RankedBattleRewardDeliveryStore.pendingRewardForId((String)obj);
            case 15: return RankedBattleRewardDeliveryStore.rewardSlotFor((Integer)obj);
            case 16: return RankedBattleRewardDeliveryStore.transactionRewardCount((RankedBattleRewardDeliveryTransaction)obj);
            case 17: return RankedBattleRewardDeliveryStore.rewardTierLabel((Integer)obj);
            case 18: return RankedBattleRewardDeliveryStore.removeRewardForId((String)obj);
            case 19: return RankedBattleRewardDeliveryStore.rewardClaimKey((String)obj);
            case 20: return ReplayLibraryView.entryId((MatchReplayLibraryEntry)obj);
            case 21: return SaveSlotManager.slotDisplayName((Integer)obj);
            // Cases 22 to 25 take the same Tuple2 argument and differ only in the ScorePopupView
            // helper chosen. Swapping their numbers would change which helper a caller reaches
            // without any type error.
            case 22: return ScorePopupView.blueOutlineOffset((Tuple2)obj);
            case 23: return ScorePopupView.yellowOutlineOffset((Tuple2)obj);
            case 24: return ScorePopupView.pinkOutlineOffset((Tuple2)obj);
            case 25: return ScorePopupView.purpleOutlineOffset((Tuple2)obj);
            case 26: return SystemNotificationCopy.Companion.copyTitleFor((String)obj);
            case 27: return SystemNotificationCopy.Companion.copyBodyFor((String)obj);
            case 28: return SystemNotificationCopy.Companion.copyActionFor((String)obj);
            default: return TappableGhostPiece.rowKey((Integer)obj);
        }
    }
}
