/*
 * Adapts many different receivers to a one-argument Kotlin callback. The index fixed at
 * construction chooses a static target; invoke casts the stored receiver to that target's owning
 * type and the incoming value to the parameter type it expects, then returns whatever the target
 * returns. The cases cover size and geometry content builders, date-driven content, row builders
 * for list elements, store setters that take an Array or Set, and pairwise helpers whose receiver
 * and value share a type.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.foundation.Timer;
import skip.lib.Array;
import skip.lib.Set;
import skip.ui.Binding;
import skip.ui.GeometryProxy;

public final class SwitchedUnaryLambda implements Function1 {
    public final int $$caseIndex;
    /**
     * Typed as Object because its real type differs by case. A receiver that does not match the
     * chosen case fails with ClassCastException on the first invoke, not at construction.
     */
    public final Object receiver;

    /**
     * Nothing here checks that the receiver and index agree, so they must be paired correctly; for
     * example, index 5 requires a SpinnerStateHeap and index 27 a Binding.
     */
    public SwitchedUnaryLambda(Object receiver, int i) {
        this.$$caseIndex = i;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object value) {
        // Values 0 to 28 select named cases; anything else, negatives included, falls to
        // BattleOperationFlushCoordinator in the default branch.
        switch (this.$$caseIndex) {
            case 0:
                return OriginalAchievementProgressBar.contentForSize((OriginalAchievementProgressBar) this.receiver, (BlitzSizeProxy) value);
            case 1:
                return OriginalBlitzActionCalloutView.contentForDate((OriginalBlitzActionCalloutView) this.receiver, (Date) value);
            case 2:
                return OriginalBlitzNavigationHeaderDivider.contentForSize((OriginalBlitzNavigationHeaderDivider) this.receiver, (BlitzSizeProxy) value);
            case 3:
                // Here the value is the nested OutlinedGameplayTimerText.OutlineOffset type, not a
                // size or geometry proxy.
                return OutlinedGameplayTimerText.contentForOffset((OutlinedGameplayTimerText) this.receiver, (OutlinedGameplayTimerText.OutlineOffset) value);
            case 4:
                return ShuffleMusicSelectionView.rowForSoundtrack((ShuffleMusicSelectionView) this.receiver, (GameplaySoundtrack) value);
            case 5:
                // Cases 5, 11, 17, 28 and the default hand a whole Array or Set to a store,
                // passing the value on as received.
                return SpinnerStateHeap.assignStorage((SpinnerStateHeap) this.receiver, (Array) value);
            case 6:
                return SupernovaIntroEntryOverlay.contentForDate((SupernovaIntroEntryOverlay) this.receiver, (Date) value);
            case 7:
                return SupernovaReelWindow.makeBody((SupernovaReelWindow) this.receiver, (GeometryProxy) value);
            case 8:
                return TimeWarpMatrixFrameView.contentForBlock((TimeWarpMatrixFrameView) this.receiver, (PlacedBlock) value);
            case 9:
                return TimeWarpRewindOverlay.contentForGeometry((TimeWarpRewindOverlay) this.receiver, (GeometryProxy) value);
            case 10:
                return TimerBarFillView.contentForDate((TimerBarFillView) this.receiver, (Date) value);
            case 11:
                TournamentAttemptCompletionStore tournamentAttemptCompletionStore = (TournamentAttemptCompletionStore) this.receiver;
                return TournamentAttemptCompletionStore.applyExhaustedOccurrenceIDs(tournamentAttemptCompletionStore, (Set) value);
            case 12:
                TournamentCatalogHomeView tournamentCatalogHomeView = (TournamentCatalogHomeView) this.receiver;
                // Cases 12 and 21 pass the value first and the receiver second, the reverse of
                // most cases, so reordering the target's parameters needs a matching change here.
                return TournamentCatalogHomeView.contentForSize((BlitzSizeProxy) value, tournamentCatalogHomeView);
            case 13:
                return TournamentCatalogLoadingView.contentForSize((TournamentCatalogLoadingView) this.receiver, (BlitzSizeProxy) value);
            case 14:
                return TournamentCatalogSection.rowForTournament((TournamentCatalogSection) this.receiver, (HostedTournament) value);
            case 15:
                return TournamentLeaderboardAdditionalPrizeRow.contentForPowerup((TournamentLeaderboardAdditionalPrizeRow) this.receiver, (TournamentPowerup) value);
            case 16:
                return TournamentLeaderboardLoadoutView.contentForPowerupType((TournamentLeaderboardLoadoutView) this.receiver, (PowerupType) value);
            case 17:
                TournamentLeaderboardPresentationStore tournamentLeaderboardPresentationStore = (TournamentLeaderboardPresentationStore) this.receiver;
                return TournamentLeaderboardPresentationStore.assignEntries(tournamentLeaderboardPresentationStore, (Array) value);
            case 18:
                TournamentLeaderboardRow tournamentLeaderboardRow = (TournamentLeaderboardRow) this.receiver;
                return TournamentLeaderboardRow.contentForSize(tournamentLeaderboardRow, (BlitzSizeProxy) value);
            case 19:
                // The receiver is a TournamentRecurrenceCivilDate and the value an Integer offset;
                // both go to a companion function rather than to a method of the receiver's own
                // type.
                return TournamentRecurrenceSchedule.Companion.offsetCivilDate((TournamentRecurrenceCivilDate) this.receiver, (Integer) value);
            case 20:
                // Cases 20, 22 and 23 pass two objects of one type, with the captured object first
                // and the callback's value second.
                return TournamentRewardCloudKitService$fetchRemoteSnapshot$4.buildLeaderboardEntry((TournamentFinalStanding) this.receiver, (TournamentFinalStanding) value);
            case 21:
                TournamentRewardPayoutSummaryView tournamentRewardPayoutSummaryView = (TournamentRewardPayoutSummaryView) this.receiver;
                return TournamentRewardPayoutSummaryView.contentForPowerup((TournamentPowerup) value, tournamentRewardPayoutSummaryView);
            case 22:
                return TournamentsPlaceholderView.isPreviousRank((TournamentLeaderboardEntry) this.receiver, (TournamentLeaderboardEntry) value);
            case 23:
                return AchievementManager.hasSameAchievement((AchievementPendingReward) this.receiver, (AchievementPendingReward) value);
            case 24:
                return AndroidTournamentLeaderboardAvatarImage.updateAvatarView((AndroidTournamentLeaderboardAvatarImage) this.receiver, (TetrisBlitzTournamentAvatarView) value);
            case 25:
                // The receiver is the ApplePresentationFrameTimer and the value is the Timer
                // passed to the callback; both are forwarded to a companion function.
                return ApplePresentationFrameTimer.Companion.onTimerFired((ApplePresentationFrameTimer) this.receiver, (Timer) value);
            case 26:
                return Background.contentForSize((Background) this.receiver, (BlitzSizeProxy) value);
            case 27:
                // The receiver here is a Binding and the value a Boolean, both passed to a
                // top-level function in BackgroundKt.
                return BackgroundKt.applyInstantMenuTransition((Binding) this.receiver, (Boolean) value);
            case 28:
                BattleNotificationState battleNotificationState = (BattleNotificationState) this.receiver;
                return BattleNotificationState.assignRecords(battleNotificationState, (Array) value);
            default:
                BattleOperationFlushCoordinator battleOperationFlushCoordinator = (BattleOperationFlushCoordinator) this.receiver;
                return BattleOperationFlushCoordinator.applyFlushingSaveSlots(battleOperationFlushCoordinator, (Set) value);
        }
    }
}
