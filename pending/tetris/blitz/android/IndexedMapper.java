/*
 * Routes one-argument calls to many unrelated static helpers that build rows, keys, titles, colors
 * and predicates, so one Function1 class can stand in for each of them. The constructor fixes $id
 * and invoke switches on it. It casts the untyped argument to the type the chosen helper takes and
 * returns the helper's result as an Object. Instances hold no state besides the index, so two
 * mappers with the same id behave alike.
 */
package tetris.blitz.android;

import androidx.compose.ui.r;

import kotlin.jvm.functions.Function1;

import skip.lib.Tuple2;
import skip.ui.Image;

/** Several stateless lambda bodies in one class; {@code $id} picks which one runs. */
public final class IndexedMapper implements Function1 {
    /**
     * Set once in the constructor and final, so an instance runs the same branch on every call for
     * its whole life.
     */
    public final int $id;

    public IndexedMapper(int index) {
        this.$id = index;
    }

    @Override
    public final Object invoke(Object arg0) {
        // The cast is unchecked until it runs: an argument of any other type than the chosen case
        // expects throws ClassCastException before the helper is reached.
        switch($id) {
            case 0: return GuidelineSkylineSpiral.spiralModifier((r) arg0);
            case 1: return HelpMinoVisualView.tierColor((CosmicShiftMinoTier) arg0);
            case 2: return HelpWikiCatalog.Companion.visualEntry((HelpMinoVisual) arg0);
            case 3: return HelpWikiCategory.Companion.categoryTitle((HelpWikiCategory) arg0);
            case 4: return HelpWikiView.entryRow((HelpWikiEntry) arg0);
            case 5: return HelpWikiView.categoryRow((HelpWikiCategory) arg0);
            case 6: return LevelUpBlitzAlert.powerupRewardRow((OriginalBlitzEconomy.LevelPowerupRewardItem) arg0);
            case 7: return LevelUpBlitzAlert.unlockRow((OriginalBlitzEconomy.LevelUnlockItem) arg0);
            case 8: return OdysseyShopView.offerRow((OdysseyShopOffer) arg0);
            case 9: return OdysseyShopView.offerKey((OdysseyShopOffer) arg0);
            case 10: return OdysseyShopView.powerupRow((PowerupType) arg0);
            case 11: return OriginalBlitzActionCalloutView.lineRow((Tuple2) arg0);
            case 12: return OriginalBlitzMenuScaleModifier.scaledInsets((OriginalBlitzMenuChromeOverflowInsets) arg0);
            // Cases 13 to 16 are two pairs with the same helper names on different classes; 13 and
            // 15 both take a RandomBattleCloudKitSummary, so a wrong index still casts cleanly but
            // runs the other class's isRankedSummary.
            case 13: return RandomBattleCloudKitService$prepareLaunch$2.isRankedSummary((RandomBattleCloudKitSummary) arg0);
            case 14: return RandomBattleCloudKitService$prepareLaunch$2.summaryKey((RandomBattleCloudKitSummary) arg0);
            case 15: return RandomBattleCloudKitService$prepareRankedLaunch$2.isRankedSummary((RandomBattleCloudKitSummary) arg0);
            case 16: return RandomBattleCloudKitService$prepareRankedLaunch$2.summaryKey((RandomBattleCloudKitSummary) arg0);
            case 17: return RandomBattleCloudKitService$rankedLeaderboard$2.rowKey((BattleRankedLeaderboardRow) arg0);
            case 18: return SaveFilesView.slotRow((Integer) arg0);
            case 19: return SaveFilesView.slotTitle((Integer) arg0);
            case 20: return SupernovaReelLayer.reelRow((Integer) arg0);
            case 21: return SupernovaReelWindow.reelRow((Integer) arg0);
            case 22: return TetrisBlitzNativeBoardView.cellKey((TetrisBlitzNativeBoardView.NativeLineClearCell) arg0);
            case 23: return TimeWarpMatrixGrid.rowContent((Integer) arg0);
            case 24: return TimeWarpMatrixGrid.columnContent((Integer) arg0);
            case 25: return TimeWarpMatrixStack.layerContent((Tuple2) arg0);
            case 26: return TournamentAttemptCompletionStore$refresh$2.tournamentID((HostedTournament) arg0);
            case 27: return TournamentCatalogIconView.styledIcon((Image) arg0);
            case 28: return TournamentLeaderboardAdditionalPrizeRow.prizeLabel((String) arg0);
            // Every id not listed above, including negative ones, lands here, so an out-of-range
            // index runs prizeIcon rather than raising an error.
            default: return TournamentLeaderboardAdditionalPrizeRow.prizeIcon((String) arg0);
        }
    }
}
