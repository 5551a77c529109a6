/*
 * Supplies stateless compose callbacks for many small battle, achievement and bonus views through
 * one Function3 class. It captures no view, only an index, and each invoke casts its three
 * arguments and calls the static function that index selects.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class SwitchedComposeLambda implements Function3 {
    /**
     * The only state. Values 0 to 28 name a target and anything else, negative numbers included,
     * reaches BonusBlitz2013PrizePrompt.composeContent in the default branch, which gives thirty
     * targets in all.
     */
    public final int $$caseIndex;

    /**
     * No receiver is needed, because every target is a static function that takes only the
     * context, composer and changed value.
     */
    public SwitchedComposeLambda(int i) {
        this.$$caseIndex = i;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object context, Object composer, Object changed) {
        // Targets are grouped by owning type in index order: 0 is the achievements chrome, 1 to 3
        // are battle avatar pieces, 4 to 7 are the empty grid, list background, loading avatar and
        // rank badge, and 8 to 10 are the spinner overlay's spinner, backdrop and content.
        switch (this.$$caseIndex) {
            case 0:
                return AchievementsRemasterChrome.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 1:
                return BattleAvatarView.barsContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 2:
                return BattleAvatarView.gradientCircleContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 3:
                return BattleAvatarView.questionMarkContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 4:
                return BattleEmptyGrid.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 5:
                return BattleListBackground.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 6:
                return BattleLoadingAvatar.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 7:
                return BattleLoadingRankBadge.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 8:
                return BattleLoadingSpinnerOverlay.composeSpinner((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 9:
                return BattleLoadingSpinnerOverlay.composeBackdrop((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 10:
                return BattleLoadingSpinnerOverlay.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            // 11 and 12 are the map scroll icon and its background, 13 and 14 the opponent row's
            // taunt button and divider, 15 the ranked panel background, and 16 and 17 the powerup
            // strip's content and background.
            case 11:
                return BattleMapScrollIcon.composeIcon((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 12:
                return BattleMapScrollIcon.composeBackground((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 13:
                return BattleOpponentRow.composeTauntButton((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 14:
                return BattleOpponentRow.composeDivider((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 15:
                return BattleRankedPanelBackground.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 16:
                return BattleResultPowerupStrip.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 17:
                return BattleResultPowerupStrip.composeBackground((ComposeContext) context, (Composer) composer, (Integer) changed);
            // 18 to 20 are the result preview alert's actions label, ranked panel placeholder and
            // lobby actions; 21 is the purple row and 22 the trophy icon.
            case 18:
                return BattleResultPreviewAlert.renderResultActionsLabel((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 19:
                return BattleResultPreviewAlert.renderRankedPanelPlaceholder((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 20:
                return BattleResultPreviewAlert.composeResultActionsLobby((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 21:
                return BattleResultPurpleRow.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 22:
                return BattleTrophyIcon.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            // 23 to 27 all belong to BattlesPlaceholderView, and 28 is the 2013 bonus backdrop.
            // Inserting a case in the middle would shift the target of every later index.
            case 23:
                return BattlesPlaceholderView.bodyEmptyContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 24:
                return BattlesPlaceholderView.composeFindOpponentsPill((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 25:
                return BattlesPlaceholderView.composeFindOpponentsBar((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 26:
                return BattlesPlaceholderView.battleMenuFooterContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 27:
                return BattlesPlaceholderView.composeOpponentButtons((ComposeContext) context, (Composer) composer, (Integer) changed);
            case 28:
                return BonusBlitz2013Backdrop.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
            default:
                return BonusBlitz2013PrizePrompt.composeContent((ComposeContext) context, (Composer) composer, (Integer) changed);
        }
    }
}
