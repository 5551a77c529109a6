/*
 * Supplies content on demand. Each invoke passes the single captured target to one of thirty
 * static builders chosen by the selector and returns that builder's result unchanged. Nothing is
 * cached, so every call builds again. The target's expected type belongs to the branch rather than
 * to the builder's owner: selector 13 calls TournamentRewardPayoutSummaryView with a
 * TournamentFinisher, selector 15 calls BattleTauntBlitzAlert with a BattleTaunt, and selector 22
 * calls DailyChallengeResultView with a FinisherType.
 */
package tetris.blitz.android

/** Supplier that builds content for a captured view or model, chosen by [selector]. */
class IndexedGetter(@JvmField val target: Any?, @JvmField val selector: Int) : () -> Any? {
    /**
     * Selectors 0 to 28 are explicit, and every other value goes to MultiGhostView.ghostsContent.
     * A wrong selector therefore shows up as a ClassCastException on MultiGhostView, not as an
     * error about the selector.
     */
    override fun invoke(): Any? = when (selector) {
        0 -> TimeWarpMatrixStack.framesView(target as TimeWarpMatrixStack)
        1 -> TimeWarpPreviewMino.previewContent(target as TimeWarpPreviewMino)
        2 -> TournamentCatalogSection.sectionContent(target as TournamentCatalogSection)
        3 -> TournamentLeaderboardCurrencyReward.rewardContent(target as TournamentLeaderboardCurrencyReward)
        4 -> TournamentLeaderboardInfoLine.infoLineContent(target as TournamentLeaderboardInfoLine)
        5 -> TournamentLeaderboardListContent.listContent(target as TournamentLeaderboardListContent)
        6 -> TournamentLeaderboardLoadoutView.loadoutContent(target as TournamentLeaderboardLoadoutView)
        // Selector 7 does not build view content. It passes the store to invokeSuspendLambda on
        // the claimAvailableReward helper class and returns whatever that call gives back.
        7 -> `TournamentLeaderboardPresentationStore$claimAvailableReward$2`.invokeSuspendLambda(target as TournamentLeaderboardPresentationStore)
        8 -> TournamentLeaderboardRewardsHelpSection.helpSectionContent(target as TournamentLeaderboardRewardsHelpSection)
        9 -> TournamentLeaderboardRowBackground.backgroundContent(target as TournamentLeaderboardRowBackground)
        10 -> TournamentLeaderboardRulesHelpSection.helpSectionContent(target as TournamentLeaderboardRulesHelpSection)
        11 -> TournamentLeaderboardStatusRow.statusRowContent(target as TournamentLeaderboardStatusRow)
        12 -> TournamentLeaderboardSubheader.subheaderContent(target as TournamentLeaderboardSubheader)
        13 -> TournamentRewardPayoutSummaryView.finisherContent(target as TournamentFinisher)
        14 -> BattleRankedLeaderboardPanel.panelBody(target as BattleRankedLeaderboardPanel)
        15 -> BattleTauntBlitzAlert.tauntContent(target as BattleTaunt)
        16 -> BlitzAlert.alertContent(target as BlitzAlert)
        17 -> BlockBlitzOnlineVersionPrompt.promptContent(target as BlockBlitzOnlineVersionPrompt)
        18 -> CascadistSweepOverlay.overlayContent(target as CascadistSweepOverlay)
        19 -> `ComposableSingletons$MainKt`.saveableHolderContent(target as androidx.compose.runtime.saveable.c)
        20 -> ConnectedBlockView.blockContent(target as ConnectedBlockView)
        21 -> DailyChallengeGameplayHUD.hudContent(target as DailyChallengeGameplayHUD)
        22 -> DailyChallengeResultView.finisherBuilder(target as FinisherType)
        23 -> DarkBoardCellsBackground.cellsContent(target as DarkBoardCellsBackground)
        24 -> FinisherIconView.iconContent(target as FinisherIconView)
        // Selector 25 is the only GameState branch in this supplier. Its result comes straight
        // from GameState.readCount.
        25 -> GameState.readCount(target as kotlin.jvm.internal.a0)
        26 -> GhostPieceBlocksView.ghostBlocksContent(target as GhostPieceBlocksView)
        27 -> GuidelineSkylineView.skylineContent(target as GuidelineSkylineView)
        28 -> MatchReplayAuthoritativeScheduler.clearAdvancing(target as MatchReplayAuthoritativeScheduler)
        else -> MultiGhostView.ghostsContent(target as MultiGhostView)
    }
}
