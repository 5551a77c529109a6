/*
 * Routes one Compose content lambda class to thirty different builders across the game's views;
 * the target is stored as Object and cast to the type each case needs just before the call, and
 * the boxed change flags are handed on as they are, without the unboxing the single-view adapters
 * do.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;
import skip.ui.Image;

/**
 * Compose content lambda shared by several views; kind selects which builder receives the
 * captured target.
 */
public final class ComposeViewDispatcher implements Function3<ComposeContext, Composer, Integer, Object> {
    public final int kind;
    /**
     * Its runtime type must fit the kind: a target that does not match the cast for its case
     * throws ClassCastException when invoke runs, not when the dispatcher is built.
     */
    public final Object target;

    public ComposeViewDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(ComposeContext context, Composer composer, Integer changed) {
        // Most cases cast the target to the class whose builder they call, but some pass a plain
        // value instead: kind 7 expects an Image, 10 a TournamentRewardRule, 14 a BattleRank, 16 a
        // BattleTaunt and 28 a FinisherType.
        switch (kind) {
            case 0: return SupernovaReelPerspectiveSymbol.compose((SupernovaReelPerspectiveSymbol) target, context, composer, changed);
            case 1: return SupernovaReelWindow.composeGeometry((SupernovaReelWindow) target, context, composer, changed);
            case 2: return TimeWarpFallbackAlert.compose((TimeWarpFallbackAlert) target, context, composer, changed);
            case 3: return TimeWarpMatrixGrid.compose((TimeWarpMatrixGrid) target, context, composer, changed);
            case 4: return TimeWarpMatrixRewindScene.compose((TimeWarpMatrixRewindScene) target, context, composer, changed);
            case 5: return TimeWarpRewindMatrix.compose((TimeWarpRewindMatrix) target, context, composer, changed);
            case 6: return TimeWarpRewindOverlay.compose((TimeWarpRewindOverlay) target, context, composer, changed);
            // The target here is an Image handed to the catalog icon builder, not an instance of
            // the icon view.
            case 7: return TournamentCatalogIconView.composeIcon((Image) target, context, composer, changed);
            case 8: return TournamentLeaderboardFinisherReward.compose((TournamentLeaderboardFinisherReward) target, context, composer, changed);
            case 9: return TournamentLeaderboardPowerupReward.composeReward((TournamentLeaderboardPowerupReward) target, context, composer, changed);
            case 10: return TournamentLeaderboardRewardsHelpSection.composeRuleRow((TournamentRewardRule) target, context, composer, changed);
            case 11: return TournamentSectionHeader.compose((TournamentSectionHeader) target, context, composer, changed);
            case 12: return AchievementToastPresenter.composeToastLayer((AchievementToastPresenter) target, context, composer, changed);
            case 13: return Background.composeBackground((Background) target, context, composer, changed);
            case 14: return BattleRankInfoBlitzAlert.composeRankRow((BattleRank) target, context, composer, changed);
            case 15: return BattleRankShieldView.composeShield((BattleRankShieldView) target, context, composer, changed);
            case 16: return BattleTauntBlitzAlert.composeTauntRow((BattleTaunt) target, context, composer, changed);
            case 17: return BlitzAmorOverlay.composeOverlay((BlitzAmorOverlay) target, context, composer, changed);
            case 18: return BlitzMenuVStack.compose((BlitzMenuVStack) target, context, composer, changed);
            case 19: return BlitzSystemImage.composeImage((BlitzSystemImage) target, context, composer, changed);
            case 20: return BlockBlitzOnlineVersionPrompt.composePrompt((BlockBlitzOnlineVersionPrompt) target, context, composer, changed);
            case 21: return BlockView.composeBlock((BlockView) target, context, composer, changed);
            case 22: return BoardCanvasView.composeBody((BoardCanvasView) target, context, composer, changed);
            case 23: return BoardGridLineMask.composeMask((BoardGridLineMask) target, context, composer, changed);
            case 24: return ClassicHardDropTrailView.composeTrail((ClassicHardDropTrailView) target, context, composer, changed);
            case 25: return CosmicShiftOverlay.composeTimelineView((CosmicShiftOverlay) target, context, composer, changed);
            case 26: return CurrentPieceBlocksView.composeBlocks((CurrentPieceBlocksView) target, context, composer, changed);
            case 27: return CurrentPieceView.composePiece((CurrentPieceView) target, context, composer, changed);
            // The target is a FinisherType value, which the result view's reward content builder
            // receives in place of a view.
            case 28: return DailyChallengeResultView.finisherRewardContent((FinisherType) target, context, composer, changed);
            // Any kind outside 0 to 28 is treated as a dragon trail overlay, so its target must
            // then be a DragonTrailOverlay or the cast fails.
            default: return DragonTrailOverlay.composeTrail((DragonTrailOverlay) target, context, composer, changed);
        }
    }
}
