/*
 * Adapts thirty static routines to one Function1 class. The constructor stores an untyped target
 * and an opcode, and invoke casts the target and the incoming value to the types that opcode's
 * branch expects before returning the routine's result. A mismatch between opcode and types shows
 * up as a ClassCastException when invoke runs, not at construction.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Data;
import skip.foundation.Date;
import skip.lib.Array;

public final class ViewActionDispatcher implements Function1 {
    public final int opcode;
    /**
     * Held as Object because each branch casts it to its own type. In opcodes 11, 12, 20, 21, 22
     * and 26 to 28, its type differs from the class whose routine is called.
     */
    public final Object target;

    public ViewActionDispatcher(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        // Opcodes 0 to 6 each pass the target to a routine that takes the matching TetrisBlitz
        // view type as the value.
        switch (this.opcode) {
            case 0:
                return AndroidGameplayTimerText.updateTimerTextView((AndroidGameplayTimerText) this.target, (TetrisBlitzTimerTextView) value);
            case 1:
                return AndroidNativeGameplayTimerBar.updateTimerBarView((AndroidNativeGameplayTimerBar) this.target, (TetrisBlitzTimerBarView) value);
            case 2:
                return AndroidNativePowerupEffectsOverlay.updateEffectsOverlayView((AndroidNativePowerupEffectsOverlay) this.target, (TetrisBlitzPowerupEffectsOverlayView) value);
            case 3:
                return AndroidNativePowerupQueueOverlay.updateQueueOverlayView((AndroidNativePowerupQueueOverlay) this.target, (TetrisBlitzPowerupQueueOverlayView) value);
            case 4:
                return AndroidNativeScorePopupOverlay.updateScorePopupView((AndroidNativeScorePopupOverlay) this.target, (TetrisBlitzScorePopupOverlayView) value);
            case 5:
                return AndroidNativeStartSequenceOverlay.updateStartSequenceView((AndroidNativeStartSequenceOverlay) this.target, (TetrisBlitzStartSequenceOverlayView) value);
            case 6:
                return AndroidOriginalBlitzUINavigationHeaderBackground.updateNavigationHeaderView((AndroidOriginalBlitzUINavigationHeaderBackground) this.target, (TetrisBlitzNavigationHeaderView) value);
            case 7:
                return BattleAvatarView.applyAvatarData((BattleAvatarView) this.target, (Data) value);
            case 8:
                // Opcodes 8, 10 and 13 cast the value to Integer, so a value boxed as another
                // numeric type, such as Long, fails the cast.
                return BattleLoadingRankBadge.loadingBadgeForRank((BattleLoadingRankBadge) this.target, (Integer) value);
            case 9:
                return BattleLoadingTransitionView.sizedTransitionContent((BattleLoadingTransitionView) this.target, (BlitzSizeProxy) value);
            case 10:
                return BattleRankBadge.badgeForRank((BattleRankBadge) this.target, (Integer) value);
            case 11:
                // Passes two LocalBattleHistoryEntry values, the stored one and the incoming one,
                // to a static BattlesPlaceholderView routine.
                return BattlesPlaceholderView.isSameHistoryEntry((LocalBattleHistoryEntry) this.target, (LocalBattleHistoryEntry) value);
            case 12:
                return BattlesPlaceholderView$claimMysteryBox$1.applyReceiptToQuest((BattleMysteryBoxQuest) this.target, (CrossPlatformRankedBattleRewardReceipt) value);
            case 13:
                return BlitzAmorCupidTrail.cupidTrailForIndex((BlitzAmorCupidTrail) this.target, (Integer) value);
            case 14:
                return BlitzMenuViewportReader.readViewportSize((BlitzMenuViewportReader) this.target, (BlitzSizeProxy) value);
            case 15:
                // Opcode 15 is the only branch that passes the value uncast, so it accepts any
                // type.
                return BlitzMutableBox.assignValue((BlitzMutableBox) this.target, value);
            case 16:
                return BonusBlitz2013CellLayer.cellContent((BonusBlitz2013CellLayer) this.target, (BlitzSpinCell) value);
            case 17:
                // Opcode 17 passes the value before the target, the reverse of every other branch,
                // to match that routine's parameter order.
                return BonusBlitz2013Controls.onPackSelected((BlitzSpinPack) value, (BonusBlitz2013Controls) this.target);
            case 18:
                return BoosterShopView.sizedShopContent((BoosterShopView) this.target, (BlitzSizeProxy) value);
            case 19:
                return ClassicKeyCaptureView.onKeyCaptured((ClassicKeyCaptureView) this.target, (String) value);
            case 20:
                return CloudKitTournamentClaimabilityReader.matchesParticipant((TournamentAcceptedParticipantSnapshot) this.target, (String) value);
            case 21:
                // Opcode 21 reaches a companion routine of ControllerBindAction, with the stored
                // ControlScheme as the target and the incoming action as the value.
                return ControllerBindAction.Companion.bindingFor((ControlScheme) this.target, (ControllerBindAction) value);
            case 22:
                return DailyChallengeManager.matchesDelivery((DailyChallengeRewardDelivery) this.target, (DailyChallengeSlotRecord) value);
            case 23:
                return FlyingPowerupQueueIconView.iconTimelineContent((FlyingPowerupQueueIconView) this.target, (Date) value);
            case 24:
                return GameCenterBattleMatchPayload.assignTurns((GameCenterBattleMatchPayload) this.target, (Array) value);
            case 25:
                return GameStartSequenceOverlay.makeOverlayContentBuilder((GameStartSequenceOverlay) this.target, (Date) value);
            case 26:
                // Opcodes 26 and 27 both take a PlacedBlock value and call GameState routines but
                // hold different target types, so swapping the opcode fails at the target cast.
                return GameState.isColorShatterTarget((GameState.ColorShatterTargets) this.target, (PlacedBlock) value);
            case 27:
                return GameState.prepareOriginalFinisherTagRoulette2((OriginalBlitzFinisherMatrixCell) this.target, (PlacedBlock) value);
            case 28:
                return LegacySpinnerTSpinSolver.Companion.labelMatches((SpinnerSearchLabel) this.target, (SpinnerSearchLabel) value);
            // Opcode 29 and any other unmatched value reach this branch, which casts the value to
            // BlitzSizeProxy.
            default:
                return OdysseySummaryView.responsiveLayoutBuilder((OdysseySummaryView) this.target, (BlitzSizeProxy) value);
        }
    }
}
