package tetris.blitz.android

import androidx.compose.runtime.Composable
import skip.lib.MutableStruct
import skip.lib.arrayOf
import skip.lib.infinity
import skip.lib.max
import skip.lib.min
import skip.lib.sref
import skip.ui.AnyTransition
import skip.ui.Axis
import skip.ui.Binding
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Group
import skip.ui.HStack
import skip.ui.ProgressView
import skip.ui.ScrollView
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

// Layers of the battles screen body: the navigation background, the size-dependent
// portrait and landscape layouts, and the alerts stacked above them by zIndex.
internal class BattlesPlaceholderView: View, MutableStruct {

    @Composable
    private fun composeBattlesMainContent(composectx: ComposeContext): ComposeResult {
        OriginalBlitzUINavigationBackground().Compose(composectx)
        BlitzSizeReader { proxy ->
            buildProxyLayer(proxy)
        }.Compose(composectx)
        // The preview needs both an opponent and its summary; an opponent without a summary shows
        // no alert.
        battleResultOpponent.sref()?.let { opponent ->
            opponent.battleResultSummary?.let { summary ->
                BattleResultPreviewAlert(summary.localPlayerName, opponent, gameCenter.localPlayerPhotoPNGData, summary, battleRewardCoins(opponent), canClaimBattleReward(opponent), isBattleRewardClaimed(opponent), isClaimingBattleReward(opponent), battleRewardErrorMessage, summary.opponentReplayReference?.isExpired == false, isDownloadingBattleReplay(), {
                    loadOpponentBattleReplay(opponent)
                }, {
                    playAgainToSameBattleOpponent(summary)
                }, {
                    clearBattleLaunch(nextScreen = BattlesUiScreenMode.list)
                }, {
                    tauntTargetBattle = opponent
                }, {
                    claimBattleReward(opponent, summary)
                }).Compose(composectx)
            }
        }
        if (isDownloadingBattleReplay()) {
            // No dismiss handler, so this alert goes away only when the download stops.
            BlitzAlert("DOWNLOADING REPLAY", availableWidth = 360.0, onDismiss = null) {
                ProgressView()
            }.zIndex(39.0).Compose(composectx)
        }
        battleReplayErrorMessage?.let { message ->
            BlitzAlert("REPLAY UNAVAILABLE", availableWidth = 400.0, onDismiss = {
                battleReplayErrorMessage = null
            }) {
                Text(verbatim = message)
            }.zIndex(40.0).Compose(composectx)
        }
        // Higher zIndex draws on top: replay 41 over the error 40, downloading 39, mystery 38,
        // taunt 36, rank 35, powerups 30, friends 25, status 20 and spinner 15.
        selectedBattleReplay.sref()?.let { replay ->
            MatchReplayPlaybackSessionView(replay, Binding({ showingBattleReplaySession }, { it -> showingBattleReplaySession = it }), {
                // Both values are reset so the playback view leaves composition and the session
                // binding is not left true.
                showingBattleReplaySession = false
                selectedBattleReplay = null
            }).transition(AnyTransition.identity).zIndex(41.0).Compose(composectx)
        }
        if (showingBattleRankInfo) {
            BattleRankInfoBlitzAlert(rankedHub.profile?.rankID, {
                showingBattleRankInfo = false
            }).zIndex(35.0).Compose(composectx)
        }
        tauntTargetBattle.sref()?.let { opponent ->
            BattleTauntBlitzAlert({ text ->
                startBattle(opponent, matchText = text)
            }, {
                tauntTargetBattle = null
            }).zIndex(36.0).Compose(composectx)
        }
        mysteryRewardReceipt.sref()?.let { reward ->
            BattleMysteryRewardBlitzAlert(reward, {
                // Clear only if the receipt is still the one this alert showed, so a late dismiss
                // cannot wipe a newer reward that replaced it.
                if (mysteryRewardReceipt == reward) {
                    mysteryRewardReceipt = null
                }
            }).zIndex(38.0).Compose(composectx)
        }
        // The spinner stays hidden while a powerup launch or a result preview is up, even if
        // battles are still loading.
        if (gameCenter.isLoadingTurnBasedBattles && battleLaunchContext == null && battleResultOpponent == null) {
            BattleLoadingSpinnerOverlay().zIndex(15.0).Compose(composectx)
        }
        // The status alert waits while a result preview is showing.
        if (showingBattleStatusAlert && battleResultOpponent == null) {
            BattleStatusBlitzAlert(battleStatusAlertText, {
                showingBattleStatusAlert = false
            }).zIndex(20.0).Compose(composectx)
        }
        if (showingFriendsUnavailable) {
            // OK and dismiss both clear the same flag, so either path closes the prompt.
            BlitzAlertPrompt("BATTLE FRIENDS", "FRIEND INVITATIONS USE GAME CENTER AND ARE AVAILABLE ON iOS. AUTOMATIC CROSS-PLATFORM BATTLES ARE AVAILABLE HERE.", arrayOf(BlitzAlertPromptAction(title = "OK", action = {
                showingFriendsUnavailable = false
            })), {
                showingFriendsUnavailable = false
            }).zIndex(25.0).Compose(composectx)
        }
        battleLaunchContext.sref()?.let { context ->
            PowerupSelectionView(settings, GameplayModeConfiguration.standard, context, onBattleExit = ::clearBattleLaunch).zIndex(30.0).Compose(composectx)
        }
        return ComposeResult.ok
    }

    private fun buildProxyLayer(proxy: BlitzSizeProxy): View = ComposeBuilder { composectx: ComposeContext ->
        composeProxyLayer(proxy, composectx)
    }

    @Composable
    private fun composeProxyLayer(proxy: BlitzSizeProxy, composectx: ComposeContext): ComposeResult {
        val isLandscape = OriginalBlitzResponsiveLayout.isLandscape(proxy.size)
        val isCompactLandscape = OriginalBlitzResponsiveLayout.usesCompactLandscapeChrome(proxy.size)
        // Modal backgrounds stay off while any overlay above is showing.
        Group {
            // The flag on this group repeats the spinner test from the loading overlay without the
            // result check, since a showing result is already its own term.
            buildResponsiveStack(isCompactLandscape, isLandscape, proxy)
        }.tvOSModalBackgroundDisabled(showingBattleStatusAlert || battleResultOpponent != null || showingBattleRankInfo || tauntTargetBattle != null || mysteryRewardReceipt != null || gameCenter.isLoadingTurnBasedBattles && battleLaunchContext == null).Compose(composectx)
        return ComposeResult.ok
    }

    private fun buildResponsiveStack(isCompactLandscape: Boolean, isLandscape: Boolean, proxy: BlitzSizeProxy): View = ComposeBuilder { composectx: ComposeContext ->
        composeResponsiveStack(isCompactLandscape, isLandscape, proxy, composectx)
    }

    @Composable
    private fun composeResponsiveStack(isCompactLandscape: Boolean, isLandscape: Boolean, proxy: BlitzSizeProxy, composectx: ComposeContext): ComposeResult {
        VStack(spacing = 0.0) {
            buildResponsiveColumn(isCompactLandscape, isLandscape, proxy)
        }.Compose(composectx)
        return ComposeResult.ok
    }

    private fun buildResponsiveColumn(isCompactLandscape: Boolean, isLandscape: Boolean, proxy: BlitzSizeProxy): View = ComposeBuilder { composectx: ComposeContext ->
        composeResponsiveColumn(isCompactLandscape, isLandscape, proxy, composectx)
    }

    @Composable
    private fun composeResponsiveColumn(isCompactLandscape: Boolean, isLandscape: Boolean, proxy: BlitzSizeProxy, composectx: ComposeContext): ComposeResult {
        if (isCompactLandscape) {
            OriginalBlitzUINavigationCompactLandscapeTitleChrome("BATTLES", headerHeight = OriginalBlitzResponsiveLayout.compactLandscapeHeaderHeight).Compose(composectx)
        } else {
            OriginalBlitzUINavigationTitleChrome("BATTLES", OriginalBlitzUINavigationHeaderVariant.large).Compose(composectx)
        }
        if (isLandscape) {
            HStack(spacing = 0.0) {
                buildLargeTitleScroll(proxy)
            }.frame(maxHeight = Double.infinity).Compose(composectx)
        } else {
            ScrollView(Axis.Set.vertical, false) {
                battleListContent()
            }.frame(maxWidth = Double.infinity).refreshable {
                refreshBattles()
            }.Compose(composectx)
        }
        // Portrait keeps a fixed 74-point footer; landscape derives its height from the size with
        // 74 as the base.
        battleMenuFooter(if (isLandscape) OriginalBlitzResponsiveLayout.landscapeFooterHeight(proxy.size, 74.0) else 74.0, isCompactLandscape).Compose(composectx)
        return ComposeResult.ok
    }

    private fun buildLargeTitleScroll(proxy: BlitzSizeProxy): View = ComposeBuilder { composectx: ComposeContext ->
        composeLargeTitleScroll(proxy, composectx)
    }

    // Landscape split: scrolling list, divider, then a side column clamped to 300...430 wide.
    @Composable
    private fun composeLargeTitleScroll(proxy: BlitzSizeProxy, composectx: ComposeContext): ComposeResult {
        ScrollView(Axis.Set.vertical, false) {
            buildScrollSplitContent()
        }.frame(maxWidth = Double.infinity).refreshable {
            refreshBattles()
        }.Compose(composectx)
        OriginalBlitzLandscapeSplitDivider().Compose(composectx)
        // Side column width is 35% of the proxy width, clamped: 1000 wide gives 350, 800 gives 280
        // raised to 300, 1400 gives 490 cut to 430.
        VStack(spacing = 8.0) {
            battleSidebarContent()
        }.padding(Edge.Set.top, 10.0).frame(width = min(max(proxy.size.width * 0.35, 300.0), 430.0)).Compose(composectx)
        return ComposeResult.ok
    }

    private fun buildScrollSplitContent(): View = ComposeBuilder { composectx: ComposeContext ->
        composeScrollSplitContent(composectx)
    }
}
