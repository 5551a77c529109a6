/*
 * Packs thirty two-argument static functions from other game classes behind one Kotlin Function2
 * object, and the index fixed at construction picks which one runs. A caller builds an
 * EntryComparator with an index and hands it wherever a Function2 is expected. Each invoke casts
 * both untyped arguments to the parameter types of the chosen target and returns that target's
 * result unchanged. The index field is final, so one instance keeps calling the same target for
 * its whole life.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function2;

import skip.lib.Tuple2;
import skip.lib.Tuple3;

public final class EntryComparator implements Function2 {
    /**
     * Picks the target in invoke. Values 0 to 28 each name one case, and every other value,
     * including negatives, falls to the default. An out-of-range index therefore does not fail: it
     * quietly calls TournamentRewardResolver.Companion.isRuleOrderedAfter.
     */
    public final int dispatchIndex;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object lhs, Object rhs) {
        // Example: an instance built with index 3 casts both arguments to Integer and returns
        // GameState.evaluatePlacementOrder of them, while one built with 40 goes to the default
        // case.
        switch (this.dispatchIndex) {
            case 0:
                return GameState.findTopPlacementsOrder((GameState.SmartPlacement) lhs, (GameState.SmartPlacement) rhs);
            case 1:
                return GameState.appendMatchReplayFeatureCheck((Tuple2) lhs, (Tuple2) rhs);
            case 2:
                return GameState.compareBlitznFallingCells((Tuple3) lhs, (Tuple3) rhs);
            case 3:
                return GameState.evaluatePlacementOrder((Integer) lhs, (Integer) rhs);
            case 4:
                return GameState.startingBoardRainBlockCount((Integer) lhs, (Integer) rhs);
            case 5:
                return GameState.sortBlinkingCellsBefore((LineClearAnimationCell) lhs, (LineClearAnimationCell) rhs);
            case 6:
                return GameView.placementForQuickPlace((GameState.SmartPlacement) lhs, (GameState.SmartPlacement) rhs);
            case 7:
                return MatchReplayLibraryStore.precedesByCompletion((MatchReplayLibraryEntry) lhs, (MatchReplayLibraryEntry) rhs);
            case 8:
                return MultiGhostView.compareGhostPlacements((GameState.SmartPlacement) lhs, (GameState.SmartPlacement) rhs);
            case 9:
                return OdysseyHomeView.matchesPerkType((OdysseyPerkType) lhs, (OdysseyPerkType) rhs);
            case 10:
                return OdysseyHomeView.isSamePowerup((PowerupType) lhs, (PowerupType) rhs);
            case 11:
                // Unlike the cases with two arguments of one type, this case takes an Integer on
                // the left and an OdysseyPerkRarity on the right, so swapping the arguments makes
                // the casts fail.
                return OdysseyRules.Companion.combineWithRarity((Integer) lhs, (OdysseyPerkRarity) rhs);
            case 12:
                return OriginalBlitzEconomy.Companion.compareLevels((Integer) lhs, (Integer) rhs);
            case 13:
                return OriginalBlitzEconomy.Companion.compareUnlockItems((OriginalBlitzEconomy.LevelUnlockItem) lhs, (OriginalBlitzEconomy.LevelUnlockItem) rhs);
            case 14:
                // This case also has mixed types: the left argument must be a Double and the right
                // a String.
                return OriginalResultsBitmapScore.combineScoreGlyph((Double) lhs, (String) rhs);
            case 15:
                return QuickTapSwipePicker.Companion.comparePlacements((GameState.SmartPlacement) lhs, (GameState.SmartPlacement) rhs);
            case 16:
                return QuickTapSwipePicker.Companion.addInts((Integer) lhs, (Integer) rhs);
            case 17:
                return RankedBattleRewardDeliveryStore.compareReceipts((CrossPlatformRankedBattleRewardReceipt) lhs, (CrossPlatformRankedBattleRewardReceipt) rhs);
            case 18:
                return TournamentAttemptProgress.Companion.comparePowerupRawValues((TournamentPowerup) lhs, (TournamentPowerup) rhs);
            case 19:
                return TournamentCatalogCloudKitService.Companion.isOrderedBefore((HostedTournament) lhs, (HostedTournament) rhs);
            case 20:
                return TournamentLeaderboardAggregator.Companion.compareLongValues((Long) lhs, (Long) rhs);
            case 21:
                return TournamentLiveNotificationPlanner.Companion.compareWindows((TournamentLiveNotificationWindow) lhs, (TournamentLiveNotificationWindow) rhs);
            case 22:
                return TournamentMenuAcceptanceStore.Companion.compareTournaments((HostedTournament) lhs, (HostedTournament) rhs);
            case 23:
                return TournamentModifiers.rawValueLess((TournamentPowerup) lhs, (TournamentPowerup) rhs);
            case 24:
                return TournamentModifiers.rawValueOrderLess((TournamentPowerup) lhs, (TournamentPowerup) rhs);
            case 25:
                return TournamentRecurrenceRule.compareWeekdays((TournamentRecurrenceWeekday) lhs, (TournamentRecurrenceWeekday) rhs);
            case 26:
                return TournamentRewardPayout.isFinisherBeforeByRawValue((TournamentFinisher) lhs, (TournamentFinisher) rhs);
            case 27:
                return TournamentRewardPayout.isFinisherBefore((TournamentFinisher) lhs, (TournamentFinisher) rhs);
            case 28:
                return TournamentRewardResolver.Companion.isRuleOrderedBefore((TournamentRewardRule) lhs, (TournamentRewardRule) rhs);
            default:
                return TournamentRewardResolver.Companion.isRuleOrderedAfter((TournamentRewardRule) lhs, (TournamentRewardRule) rhs);
        }
    }

    /**
     * The index is stored as given, with no range check. See the field for how values outside 0 to
     * 28 behave.
     */
    public EntryComparator(int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
    }
}
