/*
 * Packs one of thirty static calls into a Kotlin no-argument function object by storing a case
 * number and two captured values in final fields. When invoke runs, it casts the two values to the
 * types that case expects, forwards them, and returns whatever the target returns. The caller must
 * pair each case number with values of matching types, because a mismatch only shows up when
 * invoke runs, as a ClassCastException. invoke only reads the fields and never changes them.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.foundation.URL;
import skip.lib.Array;
import skip.lib.Tuple2;
import skip.ui.Color;
import skip.ui.View;

// Lambda class shared by several callbacks; caseIndex selects which one runs.
public final class BattleResultDispatchFunction implements Function0 {

    /**
     * Shortcut that fixes case 2 and stores the view in firstArg and the summary in secondArg.
     * Case 2 passes secondArg before firstArg, so the summary still reaches
     * battleResultSummaryAction as its first argument.
     */
    public BattleResultDispatchFunction(GameCenterBattleResultSummary summary, BattlesPlaceholderView view) {
        super();
        this.caseIndex = 2;
        this.firstArg = view;
        this.secondArg = summary;
    }

    @Override
    public final Object invoke() {
        // No range check is made, so any caseIndex outside 0 to 28, including negatives or 29 and
        // above, falls to the default branch. For example, caseIndex 40 runs the taunt builder and
        // casts firstArg to BattleTauntBlitzAlert.
        switch (this.caseIndex) {
            case 0:
                return BattlesPlaceholderView.buildBattleHeader((BattlesPlaceholderView) this.firstArg, (BlitzSizeProxy) this.secondArg);
            case 1:
                return BattlesPlaceholderView.onMysteryRewardReceipt((BattlesPlaceholderView) this.firstArg, (CrossPlatformRankedBattleRewardReceipt) this.secondArg);
            case 2:
                return BattlesPlaceholderView.battleResultSummaryAction((GameCenterBattleResultSummary) this.secondArg, (BattlesPlaceholderView) this.firstArg);
            case 3:
                return BattlesPlaceholderView$downloadAndWatchBattleReplay$1.watchReplay((BattlesPlaceholderView) this.firstArg, (MatchReplay) this.secondArg);
            case 4:
                // In cases 4, 13, 15, 16 and 21, the owning object sits in secondArg and a plain
                // value such as a color, string, tuple, array or powerup type sits in firstArg, so
                // callers building these cases must store them in that order.
                return BonusBlitz2013RewardTile.coloredBody((Color) this.firstArg, (BonusBlitz2013RewardTile) this.secondArg);
            case 5:
                return BundledCreditsRow.openLink((BundledCreditsRow) this.firstArg, (URL) this.secondArg);
            case 6:
                return BundledCreditsRow.console((BundledCreditsRow) this.firstArg, (BundledMusicSourceVideo) this.secondArg);
            case 7:
                return GameState.layoutPlan((GameState) this.firstArg, (GameState.TwinRamsLayoutPlan) this.secondArg);
            case 8:
                return HelpMinoVisualView.variantKey((HelpMinoVisualView) this.firstArg, (String) this.secondArg);
            case 9:
                return HelpWikiView.articleViewFor((HelpWikiView) this.firstArg, (HelpWikiEntry) this.secondArg);
            case 10:
                return OdysseyHomeView.almanacRarityGroupView((OdysseyHomeView) this.firstArg, (OdysseyAlmanacPerkGroup) this.secondArg);
            case 11:
                return OdysseyShopView.content((OdysseyShopView) this.firstArg, (PowerupType) this.secondArg);
            case 12:
                return OptionsView.onHandlingFrameTopicChange((OptionsView) this.firstArg, (ClassicHandlingHelpTopic) this.secondArg);
            case 13:
                return OriginalAchievementProgressBar.render((String) this.firstArg, (OriginalAchievementProgressBar) this.secondArg);
            case 14:
                return OriginalBlitzMenuScaleModifier.buildBody((OriginalBlitzMenuScaleModifier) this.firstArg, (View) this.secondArg);
            case 15:
                return OriginalMultiplierGlyphRun.run((Tuple2) this.firstArg, (OriginalMultiplierGlyphRun) this.secondArg);
            case 16:
                return SaveFilesView.listContent((Array) this.firstArg, (SaveFilesView) this.secondArg);
            case 17:
                return TetrisBlitzKeyboardRouter.invoke((TetrisBlitzKeyboardRouter.CaptureRegistration) this.firstArg, (String) this.secondArg);
            case 18:
                // Like cases 2 and 22, this passes secondArg first, yet the constructor call must
                // still put the view in firstArg and the size proxy in secondArg.
                return TournamentCatalogHomeView.onSupportedModesChange((BlitzSizeProxy) this.secondArg, (TournamentCatalogHomeView) this.firstArg);
            case 19:
                return TournamentCatalogSection.openTournament((TournamentCatalogSection) this.firstArg, (HostedTournament) this.secondArg);
            case 20:
                return TournamentLeaderboardAdditionalPrizeRow.powerupBadge((TournamentLeaderboardAdditionalPrizeRow) this.firstArg, (TournamentPowerup) this.secondArg);
            case 21:
                return TournamentLeaderboardPowerupReward.rewardBadge((PowerupType) this.firstArg, (TournamentLeaderboardPowerupReward) this.secondArg);
            case 22:
                return TournamentLeaderboardView.horizontalBodyBuilder((BlitzSizeProxy) this.secondArg, (TournamentLeaderboardView) this.firstArg);
            case 23:
                return TournamentLeaderboardView$downloadAndWatchReplay$1.replayProvider((TournamentLeaderboardView) this.firstArg, (MatchReplay) this.secondArg);
            case 24:
                return AchievementToastPresenter.completeIfActive((AchievementToastPresenter) this.firstArg, (AchievementDefinition) this.secondArg);
            case 25:
                return AchievementsView.bodyBuilder((AchievementsView) this.firstArg, (BlitzSizeProxy) this.secondArg);
            case 26:
                return BattleMysteryRewardBlitzAlert.cell((PowerupType) this.firstArg, (BattleRankedItemQuantity) this.secondArg);
            case 27:
                return BattleMysteryRewardBlitzAlert.box((BattleMysteryRewardBlitzAlert) this.firstArg, (BattleRankedMysteryBoxReceipt) this.secondArg);
            case 28:
                return BattleMysteryRewardBlitzAlert.finisherCardView((FinisherType) this.firstArg, (BattleRankedItemQuantity) this.secondArg);
            default:
                return BattleTauntBlitzAlert.horizontalBuilder((BattleTauntBlitzAlert) this.firstArg, (BattleTaunt) this.secondArg);
        }
    }

    /**
     * General constructor for every case. Nothing checks that caseIndex is in range or that the
     * two values fit that case, so errors appear only when invoke casts them.
     */
    public BattleResultDispatchFunction(int caseIndex, Object firstArg, Object secondArg) {
        super();
        this.caseIndex = caseIndex;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Chosen once at construction and never changed, so each instance always runs the same branch.
     */
    public final int caseIndex;
    /**
     * Typed as Object so one class can carry the different argument types of every case; the
     * switch casts them back.
     */
    public final Object firstArg;
    public final Object secondArg;
}
