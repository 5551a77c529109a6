/*
 * Puts 29 two-argument operations behind one Kotlin Function2, whose mode field, set once, selects
 * which static method receives the two untyped arguments. Most modes forward to pairwise checks
 * named sortsXBefore over achievements, quests, battle history, placements, tournaments, perks,
 * multipliers, cloud summaries, powerups and rules. The rest forward to target collection, weight
 * accumulation and count methods. Each call casts both arguments to the types its target expects
 * and returns the target's result unchanged, so the caller must pass the argument types its mode
 * needs.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function2;

import skip.lib.InOut;
import skip.lib.Tuple2;

/**
 * Holds no state beyond mode, so a given instance routes every call to the same target.
 */
public final class SwitchedPairFunction implements Function2 {
    public SwitchedPairFunction(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.mode) {
            case 0:
                return AchievementGroupRow.sortsAchievementBefore((AchievementDefinition) p1, (AchievementDefinition) p2);
            case 1:
                return BattlesPlaceholderView.sortsQuestBefore((BattleMysteryBoxQuest) p1, (BattleMysteryBoxQuest) p2);
            case 2:
                return BattlesPlaceholderView.sortsHistoryEntryBefore((LocalBattleHistoryEntry) p1, (LocalBattleHistoryEntry) p2);
            case 3:
                return GameState.sortsPlacementBefore((GameState.CachedPlacementInfo) p1, (GameState.CachedPlacementInfo) p2);
            case 4:
                // Modes 4 and 5 take p1 as an InOut holder and p2 as a Tuple2. In the ordering
                // modes, by contrast, both arguments share one type.
                return GameState.BombsPowerupTargets.collectTarget((InOut) p1, (Tuple2) p2);
            case 5:
                return GameState.NukePowerupTargets.collectTarget((InOut) p1, (Tuple2) p2);
            case 6:
                return MainMenuView$performFinishedTournamentRewardScan$2.sortsTournamentBefore((HostedTournament) p1, (HostedTournament) p2);
            case 7:
                return OdysseyInventorySheet.sortsPerkBefore((OdysseyPerkType) p1, (OdysseyPerkType) p2);
            case 8:
                return OdysseyInventorySheet.sortsPowerupEntryBefore((OdysseyInventorySheet.PowerupInventoryEntry) p1, (OdysseyInventorySheet.PowerupInventoryEntry) p2);
            // Both values must arrive as boxed Double objects; an Integer or Float here fails the
            // cast.
            case 9:
                return OriginalMultiplierGlyphRun.sortsMultiplierBefore((Double) p1, (Double) p2);
            case 10:
                return PlacementFootprint.sortsCellBefore((GameState.PlacementCell) p1, (GameState.PlacementCell) p2);
            case 11:
                return RandomBattleCloudKitService$rankedSummaries$2.sortsSummaryBefore((RandomBattleCloudKitSummary) p1, (RandomBattleCloudKitSummary) p2);
            case 12:
                return RandomBattleCloudKitService$summaries$2.sortsSummaryBefore((RandomBattleCloudKitSummary) p1, (RandomBattleCloudKitSummary) p2);
            case 13:
                return TournamentLeaderboardAdditionalPrizeRow.sortsPowerupBefore((TournamentPowerup) p1, (TournamentPowerup) p2);
            case 14:
                return TournamentLeaderboardRewardHelpRow.sortsPowerupBefore((TournamentPowerup) p1, (TournamentPowerup) p2);
            case 15:
                return TournamentLeaderboardRewardHelpRow.sortsFinisherBefore((TournamentFinisher) p1, (TournamentFinisher) p2);
            case 16:
                return TournamentLeaderboardRewardsHelpSection.sortsRuleBefore((TournamentRewardRule) p1, (TournamentRewardRule) p2);
            case 17:
                return TournamentLeaderboardRulesHelpSection.sortsPowerupBefore((TournamentPowerup) p1, (TournamentPowerup) p2);
            case 18:
                return TournamentRewardCloudKitService$fetchRemoteSnapshot$4.sortsStandingBefore((TournamentFinalStanding) p1, (TournamentFinalStanding) p2);
            case 19:
                return TournamentRewardPayoutSummaryView.sortsPowerupBefore((TournamentPowerup) p1, (TournamentPowerup) p2);
            case 20:
                return TournamentsPlaceholderView.sortsTournamentBefore((HostedTournament) p1, (HostedTournament) p2);
            case 21:
                return TournamentsPlaceholderView.sortsLeaderboardEntryBefore((TournamentLeaderboardEntry) p1, (TournamentLeaderboardEntry) p2);
            // The argument order is swapped: the Integer comes from p2 and the String from p1, so
            // the caller passes the String first and the Integer second.
            case 22:
                return AchievementManager.recordProgress((Integer) p2, (String) p1);
            case 23:
                return AchievementManager.sortsDefinitionBefore((AchievementDefinition) p1, (AchievementDefinition) p2);
            // Modes 24 and 25 take an Integer first and a BattleMysteryBoxWeightedItem second.
            case 24:
                return BattleMysteryBoxCatalog.Companion.addItemWeight((Integer) p1, (BattleMysteryBoxWeightedItem) p2);
            case 25:
                return BattleMysteryBoxCatalog.Companion.addCumulativeWeight((Integer) p1, (BattleMysteryBoxWeightedItem) p2);
            case 26:
                return BattleOperationJournalStore.sortsOperationBefore((CrossPlatformBattleOperation) p1, (CrossPlatformBattleOperation) p2);
            // Same swap as mode 22: p1 must be the String and p2 the Integer.
            case 27:
                return BlitzSpinManager.recordCount((Integer) p2, (String) p1);
            // Every mode outside 0 to 27 reaches sumCounts, negatives included, with both
            // arguments cast to Integer; for example, mode 28 or 40 lands here.
            default:
                return BlitzSpinManager.sumCounts((Integer) p1, (Integer) p2);
        }
    }

    public final int mode;
}
