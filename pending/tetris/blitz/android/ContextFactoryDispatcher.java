/*
 * Turns one argument into a view, key, label or other value by calling the helper that a fixed
 * case index picks. The instance is passed around as a Kotlin Function1, so callers see only
 * invoke(Object), while caseIndex decides which helper runs and how the argument is cast. Cases 0
 * through 9 expect an Android Context, and the rest expect an Integer or a model type, so whoever
 * builds an instance must pair each index with an argument of the matching type.
 */
package tetris.blitz.android;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import skip.lib.Tuple2;

// Calls the single-argument helper selected by caseIndex.
public final class ContextFactoryDispatcher implements Function1 {
    /**
     * Set once at construction and never changed, so one instance always calls the same helper;
     * values 0 to 28 pick a named case and every other value, including negatives, falls to the
     * default.
     */
    public final int caseIndex;

    public ContextFactoryDispatcher(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public Object invoke(Object p1) {
        // Each branch casts p1 before the call, so an argument of the wrong type fails with
        // ClassCastException at the cast rather than inside the helper, while a null passes every
        // cast unchanged.
        switch (this.caseIndex) {
            case 0:
                return AndroidGameplayTimerText.createView((Context) p1);
            case 1:
                return AndroidNativeGameplayTimerBar.createView((Context) p1);
            case 2:
                return AndroidNativeMenuTransitionProgressBar.createView((Context) p1);
            case 3:
                return AndroidNativePowerupEffectsOverlay.createView((Context) p1);
            case 4:
                return AndroidNativePowerupQueueOverlay.createView((Context) p1);
            case 5:
                return AndroidNativeScorePopupOverlay.createView((Context) p1);
            case 6:
                return AndroidNativeStartSequenceOverlay.createView((Context) p1);
            case 7:
                return AndroidOriginalBlitzBackgroundView.createBackgroundView((Context) p1);
            case 8:
                return AndroidOriginalBlitzBackgroundView.createBackgroundOverlayView((Context) p1);
            case 9:
                return AndroidOriginalBlitzUINavigationHeaderBackground.createView((Context) p1);
            case 10:
                return BattleAvatarView.indexKey((Integer) p1);
            case 11:
                return BattleAvatarView.rotatedBarView((Integer) p1);
            case 12:
                return BattleEmptyGrid.createView((BlitzSizeProxy) p1);
            case 13:
                return BattleLoadingRankBadge.createView((Integer) p1);
            case 14:
                return BattleOperationFlushCoordinator$flush$2.tauntForId((Integer) p1);
            case 15:
                return BattleOperationFlushCoordinator$flush$2.rankedTauntForId((Integer) p1);
            case 16:
                return BattlePlaceholderOpponent.isRankedDetailsSupported((BattleRankedDetails) p1);
            case 17:
                return BattleRankBadge.createView((Integer) p1);
            case 18:
                return BattleResultPowerupStrip.stripItemFor((Tuple2) p1);
            case 19:
                return BattleResultPowerupStrip.stripItemLabel((Tuple2) p1);
            case 20:
                return BattleResultPowerupStrip.stripItemAt((Integer) p1);
            case 21:
                return BattleResultPowerupStrip.stripItemIcon((Integer) p1);
            case 22:
                return BattlesPlaceholderView.rankFromSnapshot((BattleRankedMatchSnapshot) p1);
            case 23:
                return BattlesPlaceholderView.battleOpponentRank((BattleRankedParticipantSettlement) p1);
            case 24:
                return BattlesPlaceholderView.historicalBattleId((LocalBattleHistoryEntry) p1);
            case 25:
                return BattlesPlaceholderView.historicalBattleOpponent((LocalBattleHistoryEntry) p1);
            case 26:
                return BattlesPlaceholderView.operationRecordName((CrossPlatformBattleOperation) p1);
            case 27:
                return BattlesPlaceholderView.tabStripOption((BattleTab) p1);
            case 28:
                return BlitzAmorColumnTrailView.boxedStarIndex((Integer) p1);
            // Reached for index 29 and for any index outside 0 to 28, so caseIndex 42, for
            // example, also calls boxedIndex.
            default:
                return BlitzAmorColumnTrailView.boxedIndex((Integer) p1);
        }
    }
}
