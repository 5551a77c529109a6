/*
 * Turns a fixed integer selector into a one-argument Kotlin function that forwards its argument to
 * one of thirty static functions. The targets cover tournament leaderboards and rewards,
 * achievements, startup asset loading, audio volume and a quest card. invoke casts the argument to
 * the type the chosen target takes and returns that target's result as an Object. The selector is
 * set once at construction and is the only state, so an instance always maps through the same
 * function.
 */
package tetris.blitz.android;

import android.content.Context;

import kotlin.jvm.functions.Function1;

/**
 * A Kotlin function wrapper that dispatches a receiverless (global or static) function
 *
 */
public final class MappingFunctionDispatcher implements Function1 {
    public final int selector;

    public MappingFunctionDispatcher(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object p1) {
        // No cast happens before the switch. Each branch casts p1 to its own type, so the same
        // Object can work for one selector and throw ClassCastException for another. For example,
        // a String passed with selector 15 fails because that branch expects a Long.
        switch (this.selector) {
            case 0:
                return TournamentLeaderboardAdditionalPrizeRow.finisherLabel((TournamentFinisher) p1);
            case 1:
                return TournamentLeaderboardAggregator.Companion.attemptScore((TournamentLeaderboardAggregator.AttemptResult) p1);
            case 2:
                return TournamentLeaderboardHeroView.titleText((String) p1);
            case 3:
                return TournamentLeaderboardHeroView.subtitleText((String) p1);
            case 4:
                return TournamentLeaderboardLoadoutView.powerupTypeIcon((PowerupType) p1);
            case 5:
                return TournamentLeaderboardLoadoutView.powerupIcon((TournamentPowerup) p1);
            case 6:
                return TournamentLeaderboardPrizeBar.ruleRankRange((TournamentRewardRule) p1);
            case 7:
                return TournamentLeaderboardPrizeBar.ruleRewardLabel((TournamentRewardRule) p1);
            case 8:
                return TournamentLeaderboardPrizeBar.ruleIdentity((TournamentRewardRule) p1);
            case 9:
                return TournamentLeaderboardRewardHelpRow.finisherLabel((TournamentFinisher) p1);
            case 10:
                return TournamentLeaderboardRewardsHelpSection.ruleRow((TournamentRewardRule) p1);
            case 11:
                return TournamentLeaderboardRulesHelpSection.powerupRow((TournamentPowerup) p1);
            case 12:
                return TournamentRewardCloudKitService$fetchRemoteSnapshot$4.mapEntry((TournamentLeaderboardEntry) p1);
            case 13:
                return TournamentRewardCloudKitStore$fetchFinalStandings$2.mapRecord((TournamentRewardWebRecord) p1);
            case 14:
                return TournamentRewardPayoutSummaryView.finisherLabel((TournamentFinisher) p1);
            case 15:
                // The cast keeps the value boxed, so a null argument is handed to the target as
                // null rather than unboxed here.
                return TournamentsPlaceholderView.formatTimestamp((Long) p1);
            case 16:
                return TournamentsPlaceholderView.tournamentRow((HostedTournament) p1);
            case 17:
                return TournamentsPlaceholderView.entryRow((TournamentLeaderboardEntry) p1);
            case 18:
                return AchievementManager.definitionId((AchievementDefinition) p1);
            case 19:
                return AchievementManager.pendingRewardId((AchievementPendingReward) p1);
            case 20:
                // Also stays a boxed Integer, so unboxing, if any, is left to the target.
                return AchievementManager.rewardForIndex((Integer) p1);
            case 21:
                return AchievementManager.definitionProgress((AchievementDefinition) p1);
            case 22:
                return AchievementProgressSnapshot.progressFor((AchievementDefinition) p1);
            case 23:
                return AndroidStartupAssetPreloader.loadAsset((String) p1);
            case 24:
                return AndroidStartupAssetPreloader.resolveAssetPath((String) p1);
            case 25:
                return AndroidStartupAssetPreloader.decodeAsset((String) p1);
            case 26:
                return AndroidStartupAssetPreloader.cacheAsset((String) p1);
            case 27:
                return AndroidTournamentLeaderboardAvatarImage.createImageView((Context) p1);
            case 28:
                return AudioVolumeSettings.volumeForKey((String) p1);
            // Handles selector 29 and every value outside 0 to 28, so an unknown selector still
            // expects a String argument.
            default:
                return BattleMysteryBoxQuestCard.questLabel((String) p1);
        }
    }
}
