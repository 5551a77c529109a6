package tetris.blitz.android

import skip.foundation.*
import skip.lib.*
import skip.model.*
import skip.ui.*

internal class BattlesPlaceholderView: View, MutableStruct {
    private var onBack: () -> Unit
    private lateinit var scenePhase: ScenePhase

    private val autoRefreshTimer: Publisher<Date, Never>

    private fun battleMenuFooterContent(isFlagged: Boolean): View {
        return ComposeBuilder { composectx: ComposeContext ->
            orangeButton({ ->
                MenuSoundManager.shared.playBackButton()
                onBack()
            }) { -> battleMenuFooterTextFlagged(isFlagged) }
                .accessibilityLabel(LocalizedStringKey("Back"))
                .Compose(composectx)
            Spacer().Compose(composectx)
            ComposeResult.ok
        }
    }

    private fun battleMenuFooterTextFlagged(isFlagged: Boolean): View {
        return ComposeBuilder { composectx: ComposeContext ->
            HStack(spacing = 7.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text(LocalizedStringKey("BACK")).Compose(composectx)
                    ComposeResult.ok
                }
            }
            .font(Font.agencyBold(20.0))
            .foregroundStyle(Color.black)
            .frame(if (isFlagged) 102.0 else 112.0, if (isFlagged) 44.0 else 48.0)
            .Compose(composectx)
            ComposeResult.ok
        }
    }

    fun battleOpponent(from: GameCenterTurnBasedBattleSummary): BattlePlaceholderOpponent {
        val visualDetails = from.rankedDetails.sref()
        val role = from.randomCloudRole
        val localSettlement = visualDetails?.localSettlement(role)
        val localStake = visualDetails?.localStake(role)
        val opponentRank = (visualDetails?.opponentMatch(role))
            .flatMap { match -> BattleRankedRules.rank(match.rankID) }
        // The win coins come from the ranked settlement first, then from the result summary's
        // reward for this source, and fall back to 0 when neither exists.
        val localBattleWinCoins = localSettlement
            .map { settlement -> Int(settlement.directWinCoins) }
            ?: from.battleResultSummary?.localBattleWinCoinReward(from.source)
            ?: 0
        val battleTaunt = visualDetails?.opponentTaunt(role)
        // A taunt takes precedence over everything else. Without one, the status line shows only
        // while no result summary exists, so finished battles get an empty status.
        val status: String = if (battleTaunt != null) {
            "“${battleTaunt.text}”"
        } else if (from.battleResultSummary == null) {
            from.statusLine
        } else {
            ""
        }

        // When ranked details are missing, the defaults depend on isPlayable. Playable battles get
        // 2 stars, a stake of +17/−1 and no result; others get 1 star and +10/−4.
        return BattlePlaceholderOpponent(
            from.matchID,
            from.opponentName,
            status,
            from.debugStatus,
            opponentRank?.stars ?: (if (from.isPlayable) 2 else 1),
            if (from.isWaitingForOpponent) BattleAvatarStyle.randomQueue else BattleAvatarStyle.bluePerson,
            localStake?.win ?: (if (from.isPlayable) 17 else 10),
            localStake?.loss ?: (if (from.isPlayable) 1 else 4),
            localBattleWinCoins,
            if (from.battleResultSummary != null)
                "Complete"
            else
                (if (from.isWaitingForOpponent) "Matching" else timeRemainingText(from.timeoutDate)),
            if (from.isWaitingForOpponent) null else from.opponentPhotoPNGData,
            GameCenterBattleLaunchContext(
                from.matchID,
                from.opponentName,
                from.opponentPhotoPNGData,
                from.source
            ),
            from.battleResultSummary,
            visualDetails,
            role,
            opponentRank?.family
        )
    }

    // This uses the same precedence as battleOpponent: the ranked settlement's directWinCoins,
    // else the stored coinReward.
    private fun battleRewardCoins(for_: BattlePlaceholderOpponent): Int {
        val details = for_.rankedDetails
        if (details != null) {
            val settlement = details.localSettlement(for_.randomCloudRole)
            if (settlement != null) {
                return Int(settlement.directWinCoins)
            }
        }
        return for_.coinReward
    }

    private fun battleRewardRecordName(for_: BattlePlaceholderOpponent): String {
        return BattleRewardRecordIdentity.deliveryRecordName(for_.id)
    }

    private fun battleTabContent(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            VStack(spacing = 8.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    when (selectedTab) {
                        BattleTab.battles -> {
                            findOpponentsBar.Compose(composectx)
                            playerTurnSection.Compose(composectx)
                            opponentsTurnPanel.Compose(composectx)
                            val profile = rankedHub.profile
                            if (profile != null) {
                                BattleMysteryBoxQuestCard(profile, this::claimMysteryBoxQuest).Compose(composectx)
                            }
                        }
                        BattleTab.leaderboard -> battleLeaderboardSection.Compose(composectx)
                        BattleTab.history -> battleHistorySection.Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }.Compose(composectx)
        }
    }

    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    battleMenu.Compose(composectx)
                    ComposeResult.ok
                }
            }
            .originalBlitzMenuScaled()
            .navigationBarBackButtonHidden(true)
            .onAppear { ->
                bootstrapBattleLaunch()
                NotificationCenter.default.post(name = Notification.Name.blitzPhotoContextDidChange, object_ = null)
                NotificationCenter.default.post(name = Notification.Name.showBlitzMiniControls, object_ = null)
            }
            .onChange(gameCenter.pendingBattleLaunchContext) { _, _ ->
                bootstrapBattleLaunch()
            }
            .onChange(scenePhase) { _, _ ->
                if (scenePhase == ScenePhase.active) {
                    // Returning to the foreground closes any open replay before the hub is
                    // refreshed.
                    selectedBattleReplay = null
                    loadRankedHub()
                }
            }
            .onChange(saveSlots.activeSlot) { _, _ ->
                rankedHub = BattleRankedHubModel()
                selectedBattleReplay = null
                loadRankedHub()
            }
            .onChange(battleLaunchContext?.id) { _, _ ->
                if (battleLaunchContext != null && !gameCenter.isPaused) {
                    gameCenter.markMatchScreenLeft()
                    loadRankedHub()
                }
            }
            .onReceive(autoRefreshTimer) { _ ->
                if (rankedHub.isLoading || gameCenter.isPaused || selectedBattleReplay != null) {
                    return@onReceive
                }
                loadRankedHub()
            }
            .onChange(selectedTab) { _, _ ->
                MenuMusicManager.shared.playIfNeeded(trackName = "mainMenu")
            }
            .onChange(rankedHub.profile?.quest) { _, _ -> }
            .menuInteractionSounds(battleLaunchContext == null && selectedBattleReplay == null)
            .Compose(composectx)
        }
    }
}
