/*
 * Lets a single class represent thirty parameterless static builders across many battle, bonus,
 * shop and credits views, each chosen by the index given at construction. Nothing else is
 * captured, so invoke depends only on that index. Two instances with the same index call the same
 * builder.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/**
 * Runs one of several parameterless view builders, chosen by index.
 */
@SuppressWarnings("all")
public final class NoArgRouter implements Function0 {
    /**
     * Values 0 through 28 each pick one builder; any other value picks the secondary credits alert
     * content.
     */
    public final int index;

    public NoArgRouter(int index) {
        this.index = index;
    }

    /**
     * Each call re-runs the chosen builder rather than reusing an earlier result, since this
     * object caches nothing.
     */
    @Override
    public Object invoke() {
        switch (this.index) {
            case 0:
                return AchievementsRemasterChrome.chromeContent();
            // Indexes 1 to 3 all call into BattleAvatarView, and indexes 6 and 7 both call into
            // BattleLoadingSpinnerOverlay.
            case 1:
                return BattleAvatarView.blueGradientBadge();
            case 2:
                return BattleAvatarView.unknownAvatarLabel();
            case 3:
                return BattleAvatarView.randomQueueContent();
            case 4:
                return BattleLoadingAvatar.avatarContent();
            case 5:
                return BattleLoadingRankBadge.rankBadgeContent();
            case 6:
                return BattleLoadingSpinnerOverlay.spinnerContent();
            case 7:
                return BattleLoadingSpinnerOverlay.spinnerOverlayContent();
            case 8:
                return BattleMapScrollIcon.scrollIconContent();
            case 9:
                return BattleOpponentRow.dividerView();
            case 10:
                return BattleOpponentRow.tauntButtonView();
            case 11:
                return BattleResultPowerupStrip.powerupStripContent();
            case 12:
                return BattleResultPreviewAlert.resultActionsLobbyView();
            case 13:
                return BattleResultPreviewAlert.resultActionsRematchView();
            case 14:
                return BattleResultPreviewAlert.rankedResultPanelHeaderView();
            case 15:
                return BattleResultPurpleRow.purpleRowContent();
            // Indexes 16 to 21 all call into BattlesPlaceholderView, so a change there affects six
            // entries in this table.
            case 16:
                return BattlesPlaceholderView.makeFindOpponentsBar();
            case 17:
                return BattlesPlaceholderView.findOpponentsBarView();
            case 18:
                return BattlesPlaceholderView.findOpponentsBarContent();
            case 19:
                return BattlesPlaceholderView.battleMenuFooterEmpty();
            case 20:
                return BattlesPlaceholderView.opponentsTurnAction();
            case 21:
                return BattlesPlaceholderView.createTopBarBuilder();
            case 22:
                return BonusBlitz2013PrizePrompt.prizePromptContent();
            case 23:
                return BonusBlitz2013PrizePrompt.prizePromptSecondaryContent();
            case 24:
                return BonusBlitzRemasterChrome.remasterChromeContent();
            case 25:
                return BonusBlitzRemasterFooter.footerContent();
            case 26:
                return BoosterShopView.buildClearBackground();
            case 27:
                return BundledCreditsRow.creditsRowContent();
            case 28:
                return BundledMusicCreditsAlert.creditsAlertContent();
            // Index 29 and any out-of-range index, negative ones too, end here.
            default:
                return BundledMusicCreditsAlert.creditsAlertSecondaryContent();
        }
    }
}
