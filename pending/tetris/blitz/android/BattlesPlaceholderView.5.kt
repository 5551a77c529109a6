package tetris.blitz.android

import skip.lib.*
import skip.lib.Array
import skip.lib.Set
import skip.ui.*
import skip.foundation.*

internal class BattlesPlaceholderView: View, MutableStruct {
    private val goldStore: GoldStore
        get() = _goldStore.wrappedValue
    private var _goldStore: Environment<GoldStore>
    private val gameCenter: GameCenterManager
        get() = _gameCenter.wrappedValue
    private var _gameCenter: Bindable<GameCenterManager>
    private val saveSlots: SaveSlotManager
        get() = _saveSlots.wrappedValue
    private var _saveSlots: Bindable<SaveSlotManager>
    private var rankedHub: BattleRankedHubModel
        get() = _rankedHub.wrappedValue
        set(newValue) {
            _rankedHub.wrappedValue = newValue
        }
    private var _rankedHub: State<BattleRankedHubModel>
    private var selectedTab: BattleTab
        get() = _selectedTab.wrappedValue
        set(newValue) {
            _selectedTab.wrappedValue = newValue
        }
    private var _selectedTab: State<BattleTab>
    private var selectedLeaderboardScope: BattleRankedLeaderboardScope
        get() = _selectedLeaderboardScope.wrappedValue
        set(newValue) {
            _selectedLeaderboardScope.wrappedValue = newValue
        }
    private var _selectedLeaderboardScope: State<BattleRankedLeaderboardScope>
    private var battleLaunchContext: GameCenterBattleLaunchContext?
        get() = _battleLaunchContext.wrappedValue.sref({ this.battleLaunchContext = it })
        set(newValue) {
            _battleLaunchContext.wrappedValue = newValue.sref()
        }
    private var _battleLaunchContext: State<GameCenterBattleLaunchContext?>
    private var battleResultOpponent: BattlePlaceholderOpponent?
        get() = _battleResultOpponent.wrappedValue.sref({ this.battleResultOpponent = it })
        set(newValue) {
            _battleResultOpponent.wrappedValue = newValue.sref()
        }
    private var _battleResultOpponent: State<BattlePlaceholderOpponent?>

    private val tabStrip: View
        get() {
            // One segment per BattleTab case, in allCases order. Selecting one writes straight
            // back to selectedTab.
            return OriginalBlitzSegmentedControl(BattleTab.allCases.map { tab ->
                OriginalBlitzSegmentedControlOption(value = tab, title = tab.title)
            }, Binding(get = { selectedTab }, set = { tab ->
                selectedTab = tab
            }), width = 112.0, height = 42.0)
        }

    private val battleHistorySection: View
        get() {
            val battles = battleHistoryBattles.sref()
            return VStack(spacing = 0.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ForEach(battles) { battle ->
                        ComposeBuilder { composectx: ComposeContext ->
                            Button(action = { battleResultOpponent = battle }) { ->
                                ComposeBuilder { composectx: ComposeContext ->
                                    Text(verbatim = battle.name).Compose(composectx)
                                    ComposeResult.ok
                                }
                            }.Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }.background(BattleListBackground()).frame(maxWidth = Double.infinity).overlay(RoundedRectangle(cornerRadius = 4.0).stroke(Color(red = 0.58, green = 0.13, blue = 0.85).opacity(0.65), lineWidth = 2.0))
        }

    private var battleReplayErrorMessage: String?
        get() = _battleReplayErrorMessage.wrappedValue
        set(newValue) {
            _battleReplayErrorMessage.wrappedValue = newValue
        }
    private var _battleReplayErrorMessage: State<String?>

    private fun downloadAndWatchBattleReplay(reference: MatchReplayRemoteReference) {
        // Only one replay download runs at a time, and further taps are ignored until it finishes.
        if (isDownloadingBattleReplay) {
            return
        }
        isDownloadingBattleReplay = true
        battleReplayErrorMessage = null
        Task(isMainActor = true) { ->
            val shared = CrossPlatformMatchReplaySidecarStore.shared
            val replay = shared.download(reference)
            // The flag is reset before the null check, so a failed download does not block later
            // attempts.
            isDownloadingBattleReplay = false
            if (replay == null) {
                // A failed download leaves selectedBattleReplay unchanged and only sets the error
                // text.
                battleReplayErrorMessage = "REPLAY VIDEO COULD NOT BE DOWNLOADED."
                return@Task
            }
            selectedBattleReplay = replay
        }
    }
    private var selectedBattleReplay: MatchReplay?
        get() = _selectedBattleReplay.wrappedValue.sref({ this.selectedBattleReplay = it })
        set(newValue) {
            _selectedBattleReplay.wrappedValue = newValue.sref()
        }
    private var _selectedBattleReplay: State<MatchReplay?>
    private var battleReplayIsLoading: Boolean
        get() = _battleReplayIsLoading.wrappedValue
        set(newValue) {
            _battleReplayIsLoading.wrappedValue = newValue
        }
    private var _battleReplayIsLoading: State<Boolean>
    private var isDownloadingBattleReplay: Boolean
        get() = _isDownloadingBattleReplay.wrappedValue
        set(newValue) {
            _isDownloadingBattleReplay.wrappedValue = newValue
        }
    private var _isDownloadingBattleReplay: State<Boolean>

    // A battle with no reward record name is never reported as claimed.
    private fun isBattleRewardClaimed(battle: BattlePlaceholderOpponent): Boolean {
        val recordName = battleRewardRecordName(battle)
        if (recordName == null) {
            return false
        }
        return claimedBattleRecordNames.contains(recordName)
    }

    // Claiming covers the one in-flight claim and every claim still queued for flushing. A battle
    // without a record name is never reported as claiming.
    private fun isClaimingBattleReward(battle: BattlePlaceholderOpponent): Boolean {
        val recordName = battleRewardRecordName(battle)
        if (recordName == null) {
            return false
        }
        return claimingBattleRecordName == recordName || queuedBattleRewardRecordNames.contains(recordName)
    }
    private var claimedBattleRecordNames: Set<String>
        get() = _claimedBattleRecordNames.wrappedValue.sref({ this.claimedBattleRecordNames = it })
        set(newValue) {
            _claimedBattleRecordNames.wrappedValue = newValue.sref()
        }
    private var _claimedBattleRecordNames: State<Set<String>>
    private var queuedBattleRewardRecordNames: Set<String>
        get() = _queuedBattleRewardRecordNames.wrappedValue.sref({ this.queuedBattleRewardRecordNames = it })
        set(newValue) {
            _queuedBattleRewardRecordNames.wrappedValue = newValue.sref()
        }
    private var _queuedBattleRewardRecordNames: State<Set<String>>
    private var claimingBattleRecordName: String?
        get() = _claimingBattleRecordName.wrappedValue
        set(newValue) {
            _claimingBattleRecordName.wrappedValue = newValue
        }
    private var _claimingBattleRecordName: State<String?>
    private var claimingMysteryQuestID: String?
        get() = _claimingMysteryQuestID.wrappedValue
        set(newValue) {
            _claimingMysteryQuestID.wrappedValue = newValue
        }
    private var _claimingMysteryQuestID: State<String?>
    private var battleRewardErrorMessage: String?
        get() = _battleRewardErrorMessage.wrappedValue
        set(newValue) {
            _battleRewardErrorMessage.wrappedValue = newValue
        }
    private var _battleRewardErrorMessage: State<String?>
    private var tauntTargetBattle: BattlePlaceholderOpponent?
        get() = _tauntTargetBattle.wrappedValue.sref({ this.tauntTargetBattle = it })
        set(newValue) {
            _tauntTargetBattle.wrappedValue = newValue.sref()
        }
    private var _tauntTargetBattle: State<BattlePlaceholderOpponent?>
    private var mysteryRewardReceipt: CrossPlatformRankedBattleRewardReceipt?
        get() = _mysteryRewardReceipt.wrappedValue.sref({ this.mysteryRewardReceipt = it })
        set(newValue) {
            _mysteryRewardReceipt.wrappedValue = newValue.sref()
        }
    private var _mysteryRewardReceipt: State<CrossPlatformRankedBattleRewardReceipt?>
    private var showingBattleRankInfo: Boolean
        get() = _showingBattleRankInfo.wrappedValue
        set(newValue) {
            _showingBattleRankInfo.wrappedValue = newValue
        }
    private var _showingBattleRankInfo: State<Boolean>
    private var showingBattleStatusAlert: Boolean
        get() = _showingBattleStatusAlert.wrappedValue
        set(newValue) {
            _showingBattleStatusAlert.wrappedValue = newValue
        }
    private var _showingBattleStatusAlert: State<Boolean>
    private var battleStatusOverride: String?
        get() = _battleStatusOverride.wrappedValue
        set(newValue) {
            _battleStatusOverride.wrappedValue = newValue
        }
    private var _battleStatusOverride: State<String?>
    private var showingFriendsUnavailable: Boolean
        get() = _showingFriendsUnavailable.wrappedValue
        set(newValue) {
            _showingFriendsUnavailable.wrappedValue = newValue
        }
    private var _showingFriendsUnavailable: State<Boolean>
    private var didCopyBattleDebugReport: Boolean
        get() = _didCopyBattleDebugReport.wrappedValue
        set(newValue) {
            _didCopyBattleDebugReport.wrappedValue = newValue
        }
    private var _didCopyBattleDebugReport: State<Boolean>
    private var lastRankedHubRefreshAt: Date?
        get() = _lastRankedHubRefreshAt.wrappedValue.sref({ this.lastRankedHubRefreshAt = it })
        set(newValue) {
            _lastRankedHubRefreshAt.wrappedValue = newValue.sref()
        }
    private var _lastRankedHubRefreshAt: State<Date?>
    private var battleHistoryEntries: Array<LocalBattleHistoryEntry>
        get() = _battleHistoryEntries.wrappedValue.sref({ this.battleHistoryEntries = it })
        set(newValue) {
            _battleHistoryEntries.wrappedValue = newValue.sref()
        }
    private var _battleHistoryEntries: State<Array<LocalBattleHistoryEntry>>

    // The claiming marker is cleared by a deferred action. That action is only armed after the
    // record name is known, so the invalid-data return never touches claimingBattleRecordName.
    private fun claimNativeGameCenterBattleReward(matchID: String, deliveryRecordName: String, coins: Int) {
        // Clears the claiming marker once the delivery attempt has finished.
        var deferaction: (() -> Unit)? = null
        try {
            // A record name of null means the match ID and save slot could not form a receipt, and
            // no claim is attempted.
            val identity = currentRandomBattleIdentity()
            val recordName = BattleRewardRecordIdentity.localGameCenterReceiptRecordName(matchID, identity.saveSlot)
            if (recordName == null) {
                battleRewardErrorMessage = "BATTLE REWARD DATA IS INVALID."
                return
            }
            // The timestamp is epoch milliseconds, rounded to the nearest whole one. For example,
            // 1.2345 s after 1970 gives 1235.
            val receipt = CrossPlatformBattleRewardReceipt(recordName, deliveryRecordName, identity.playerID, identity.saveSlot, Long(coins), Long((Date.now.timeIntervalSince1970 * 1000.0).rounded()))
            val previousGold = goldStore.gold
            // The marker holds the delivery record name, not the receipt's own record name built
            // above.
            claimingBattleRecordName = deliveryRecordName
            battleRewardErrorMessage = null
            // The finally block runs this on both success and a thrown delivery, so the marker
            // never stays set after this call returns.
            deferaction = {
                claimingBattleRecordName = null
            }
            try {
                BattleRewardDeliveryStore.shared.deliver(receipt, goldStore)
                refreshBattleRewardRecordNames()
                // The collect sound plays only when the balance actually rose, so a delivery that
                // adds no gold stays silent.
                if (goldStore.gold > previousGold) {
                    MenuSoundManager.shared.play("GOLD_COLLECT")
                }
                gameCenter.loadTurnBasedBattles()
            } catch (error: Throwable) {
                error.aserror()
                // Record names are refreshed on failure too, so the claimed set follows whatever
                // the store now holds.
                refreshBattleRewardRecordNames()
                battleRewardErrorMessage = "BATTLE REWARD COULD NOT BE DELIVERED. TRY AGAIN."
            }
        } finally {
            deferaction?.invoke()
        }
    }

    // The claim is enqueued first. Only a successful enqueue marks it as queued and claiming; a
    // throw leaves both untouched and shows the save error.
    private fun claimRandomCloudBattleReward(recordName: String, isRanked: Boolean) {
        val identity = currentRandomBattleIdentity()
        try {
            if (isRanked) {
                BattleOperationFlushCoordinator.shared.enqueueRankedRewardClaim(recordName, identity)
            } else {
                BattleOperationFlushCoordinator.shared.enqueueRewardClaim(recordName, identity)
            }
            // Being in the queued set keeps isClaimingBattleReward true even after the claiming
            // marker below is cleared.
            queuedBattleRewardRecordNames.insert(recordName)
        } catch (error: Throwable) {
            error.aserror()
            battleRewardErrorMessage = "BATTLE REWARD COULD NOT BE SAVED. TRY AGAIN."
            return
        }
        claimingBattleRecordName = recordName
        battleRewardErrorMessage = null
        val profile = TournamentPlayerIdentityStore.shared.currentProfile
        Task(isMainActor = true) { ->
            BattleOperationFlushCoordinator.shared.flushNow()
            refreshBattleRewardRecordNames()
            // Another claim may have replaced the marker while the flush was awaited. It is only
            // cleared when it still names this record.
            if (claimingBattleRecordName == recordName) {
                claimingBattleRecordName = null
            }
        }
    }

    // The identity always carries the currently active save slot, so claims are filed under
    // whichever slot is active at the moment of the call.
    private fun currentRandomBattleIdentity(): RandomBattlePlayerIdentity {
        val profile = TournamentPlayerIdentityStore.shared.currentProfile
        return RandomBattlePlayerIdentity(profile.playerID, profile.displayName, profile.avatarPNGData, currentAppBuildIdentifier, saveSlots.activeSlot)
    }

    private fun findBattleOpponents() {
        // This only raises the friends-unavailable notice. No matchmaking request is made here.
        showingFriendsUnavailable = true
    }

    // Newest first: entries are ordered by completedAt descending, then reduced to their
    // opponents.
    private val battleHistoryBattles: Array<BattlePlaceholderOpponent>
        get() = battleHistoryEntries.sorted { lhs, rhs -> lhs.completedAt > rhs.completedAt }.map { it.opponent }

    private val battleLeaderboardSection: View
        get() {
            return VStack(spacing = 6.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text(verbatim = selectedLeaderboardScope.title).Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(maxWidth = Double.infinity)
        }

    // A non-nil override always wins, even an empty one. Otherwise the status is trimmed of
    // whitespace and newlines, and a blank result falls back to the searching text.
    private val battleStatusAlertText: String
        get() {
            val battleStatusOverride = this.battleStatusOverride
            if (battleStatusOverride != null) {
                return battleStatusOverride
            }
            val status = gameCenter.turnBasedBattleStatusText.trimmingCharacters(CharacterSet.whitespacesAndNewlines)
            return if (status.isEmpty) "SEARCHING FOR OPPONENT" else status
        }

    private val findOpponentsBar: View
        get() {
            return HStack(spacing = 6.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Image(systemName = "person.2.fill").Compose(composectx)
                    Text(LocalizedStringKey("FIND OPPONENTS")).Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(maxWidth = Double.infinity, minHeight = 58.0).background(Color.black.opacity(0.001)).frame(maxWidth = Double.infinity).accessibilityLabel(LocalizedStringKey("Find battle opponents"))
        }

    private val historicalBattleIDs: Set<String>
        get() = Set(battleHistoryEntries.map { it.id })

    // This list and playerTurnBattles both drop finished matches, meaning those with a result
    // summary or marked ended. They split the rest on isPlayable, so each unfinished match lands
    // in exactly one of the two.
    private val opponentTurnBattles: Array<BattlePlaceholderOpponent>
        get() = gameCenter.turnBasedBattleMatches.filter(this::isOpponentTurnBattle).map(this::battleOpponent)

    private val opponentsTurnPanel: View
        get() {
            val battles = opponentTurnBattles.sref()
            return VStack(spacing = 0.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ForEach(battles) { battle ->
                        ComposeBuilder { composectx: ComposeContext ->
                            Button(action = { tauntTargetBattle = battle }) { ->
                                ComposeBuilder { composectx: ComposeContext ->
                                    Text(verbatim = battle.name).Compose(composectx)
                                    ComposeResult.ok
                                }
                            }.Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(maxWidth = Double.infinity)
        }

    // Same filter as isOpponentTurnBattle but with isPlayable required, so these are the matches
    // waiting on the local player.
    private val playerTurnBattles: Array<BattlePlaceholderOpponent>
        get() = gameCenter.turnBasedBattleMatches.filter { summary -> summary.battleResultSummary == null && !summary.isEnded && summary.isPlayable }.map(this::battleOpponent)

    private val playerTurnSection: View
        get() {
            val battles = playerTurnBattles.sref()
            return VStack(spacing = 0.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    if (battles.isEmpty) {
                        Text(verbatim = yourTurnEmptySubtitle).Compose(composectx)
                    } else {
                        ForEach(battles) { battle ->
                            ComposeBuilder { composectx: ComposeContext ->
                                Button(action = { battleResultOpponent = battle }) { ->
                                    ComposeBuilder { composectx: ComposeContext ->
                                        Text(verbatim = battle.name).Compose(composectx)
                                        ComposeResult.ok
                                    }
                                }.Compose(composectx)
                                ComposeResult.ok
                            }
                        }.Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }.background(BattleListBackground()).frame(maxWidth = Double.infinity).overlay(RoundedRectangle(cornerRadius = 4.0).stroke(Color(red = 0.58, green = 0.13, blue = 0.85).opacity(0.65), lineWidth = 2.0))
        }

    private val yourTurnEmptySubtitle: String
        get() {
            val status = gameCenter.turnBasedBattleStatusText
            // The live status replaces the default subtitle only when it is non-empty and neither
            // a transient notice nor a result line. It is shown lowercased.
            if (!status.isEmpty && !isTransientBattleStatus(status) && !isBattleResultStatus(status)) {
                return status.lowercased()
            }
            return "find a real opponent to start a match"
        }

    // A journal read that throws counts as an empty journal, so the answer is then false rather
    // than an error.
    private fun hasQueuedMysteryBoxClaim(questID: String, saveSlot: Int): Boolean {
        val operations = (try {
            BattleOperationJournalStore.shared.pendingOperations(saveSlot)
        } catch (_: Throwable) {
            null
        }) ?: arrayOf<CrossPlatformBattleOperation>()
        return operations.contains { operation ->
            operation.kind == CrossPlatformBattleOperationKind.claimRankedMysteryBox && operation.questID == questID
        }
    }

    // Matching is case-insensitive substring search. " won" and " tied" need a preceding space, so
    // a status that starts with those words does not match them.
    private fun isBattleResultStatus(status: String): Boolean {
        val lowercased = status.lowercased()
        return lowercased.contains(" won") || lowercased.contains(" tied") || lowercased.contains("battle tied") || lowercased.contains("battle complete")
    }

    private fun isOpponentTurnBattle(summary: GameCenterTurnBasedBattleSummary): Boolean {
        return summary.battleResultSummary == null && !summary.isEnded && !summary.isPlayable
    }

    // Only these exact uppercase strings count as transient; any other spelling or added text is
    // treated as a lasting status.
    private fun isTransientBattleStatus(status: String): Boolean {
        when (status) {
            "BATTLE QUEUED", "BATTLE UPDATED", "BATTLE SAVED", "BATTLE DELETED", "BATTLE SENT" -> return true
            else -> return false
        }
    }
}
