package tetris.blitz.android

import skip.foundation.Data
import skip.foundation.Date
import skip.foundation.JSONEncoder
import skip.foundation.UserDefaults
import skip.lib.Array
import skip.lib.Duration
import skip.lib.MainActor
import skip.lib.MutableStruct
import skip.lib.Set
import skip.lib.Task
import skip.lib.aserror
import skip.lib.arrayOf
import skip.lib.lowercased
import skip.lib.sref
import skip.ui.Bindable
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Environment
import skip.ui.State
import skip.ui.View
import skip.ui.linvokeComposable

internal class BattlesPlaceholderView : View, MutableStruct {
    private var goldStore: GoldStore
        get() = _goldStore.wrappedValue
        set(newValue) {
            _goldStore.wrappedValue = newValue
        }
    private var _goldStore: Environment<GoldStore>
    private var gameCenter: GameCenterManager
        get() = _gameCenter.wrappedValue
        set(newValue) {
            _gameCenter.wrappedValue = newValue
        }
    private var _gameCenter: Bindable<GameCenterManager>
    private var saveSlots: SaveSlotManager
        get() = _saveSlots.wrappedValue
        set(newValue) {
            _saveSlots.wrappedValue = newValue
        }
    private var _saveSlots: Bindable<SaveSlotManager>
    private var rankedHub: BattleRankedHubModel
        get() = _rankedHub.wrappedValue
        set(newValue) {
            _rankedHub.wrappedValue = newValue
        }
    private var _rankedHub: State<BattleRankedHubModel>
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
    var selectedBattleReplay: MatchReplay?
        get() = _selectedBattleReplay.wrappedValue.sref({ this.selectedBattleReplay = it })
        set(newValue) {
            _selectedBattleReplay.wrappedValue = newValue.sref()
        }
    private var _selectedBattleReplay: State<MatchReplay?>
    var battleReplayIsLoading: Boolean
        get() = _battleReplayIsLoading.wrappedValue
        set(newValue) {
            _battleReplayIsLoading.wrappedValue = newValue
        }
    private var _battleReplayIsLoading: State<Boolean>
    var isDownloadingBattleReplay: Boolean
        get() = _isDownloadingBattleReplay.wrappedValue
        set(newValue) {
            _isDownloadingBattleReplay.wrappedValue = newValue
        }
    private var _isDownloadingBattleReplay: State<Boolean>
    var battleReplayErrorMessage: String?
        get() = _battleReplayErrorMessage.wrappedValue
        set(newValue) {
            _battleReplayErrorMessage.wrappedValue = newValue
        }
    private var _battleReplayErrorMessage: State<String?>
    private var mysteryRewardReceipt: CrossPlatformRankedBattleRewardReceipt?
        get() = _mysteryRewardReceipt.wrappedValue.sref({ this.mysteryRewardReceipt = it })
        set(newValue) {
            _mysteryRewardReceipt.wrappedValue = newValue.sref()
        }
    private var _mysteryRewardReceipt: State<CrossPlatformRankedBattleRewardReceipt?>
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
    var claimingBattleRecordName: String?
        get() = _claimingBattleRecordName.wrappedValue
        set(newValue) {
            _claimingBattleRecordName.wrappedValue = newValue
        }
    private var _claimingBattleRecordName: State<String?>
    var claimingMysteryQuestID: String?
        get() = _claimingMysteryQuestID.wrappedValue
        set(newValue) {
            _claimingMysteryQuestID.wrappedValue = newValue
        }
    private var _claimingMysteryQuestID: State<String?>
    var battleRewardErrorMessage: String?
        get() = _battleRewardErrorMessage.wrappedValue
        set(newValue) {
            _battleRewardErrorMessage.wrappedValue = newValue
        }
    private var _battleRewardErrorMessage: State<String?>
    var battleStatusOverride: String?
        get() = _battleStatusOverride.wrappedValue
        set(newValue) {
            _battleStatusOverride.wrappedValue = newValue
        }
    private var _battleStatusOverride: State<String?>
    private var didCopyBattleDebugReport: Boolean
        get() = _didCopyBattleDebugReport.wrappedValue
        set(newValue) {
            _didCopyBattleDebugReport.wrappedValue = newValue
        }
    private var _didCopyBattleDebugReport: State<Boolean>
    private var lastRankedHubRefreshAt: Date
        get() = _lastRankedHubRefreshAt.wrappedValue.sref({ this.lastRankedHubRefreshAt = it })
        set(newValue) {
            _lastRankedHubRefreshAt.wrappedValue = newValue.sref()
        }
    private var _lastRankedHubRefreshAt: State<Date>
    private var battleHistoryEntries: Array<LocalBattleHistoryEntry>
        get() = _battleHistoryEntries.wrappedValue.sref({ this.battleHistoryEntries = it })
        set(newValue) {
            _battleHistoryEntries.wrappedValue = newValue.sref()
        }
    private var _battleHistoryEntries: State<Array<LocalBattleHistoryEntry>>

    private fun randomCloudRecordName(from: String): String? {
        // A nil result means the id has no relay record name, and callers treat that battle as
        // unable to receive taunts.
        return BattleRewardRecordIdentity.relayRecordName(from)
    }

    private fun rankedProfileHeader(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            linvokeComposable l@{
                val profile = rankedHub.profile
                if (profile != null) {
                    return@l BattleRankedProfileHeader(profile, {
                        MenuSoundManager.shared.playButtonTap()
                        showingBattleRankInfo = true
                    }).Compose(composectx)
                } else {
                    // With no profile, the row shows loading or unavailable depending on the hub
                    // state.
                    val title = if (rankedHub.isLoading) "LOADING BATTLE RANK" else "BATTLE RANK UNAVAILABLE"
                    // The service error text is lowercased. A nil error falls back to a connecting
                    // message.
                    val message = rankedHub.errorMessage?.lowercased() ?: "connecting to the ranked Battle service"
                    return@l BattleEmptyBattleRow(title, message).Compose(composectx)
                }
            }
            ComposeResult.ok
        }
    }

    private fun saveBattleHistoryEntries() {
        var encoded: Data? = null
        // An encoding failure leaves the previously stored history untouched.
        try {
            encoded = JSONEncoder().encode(battleHistoryEntries)
        } catch (_: Throwable) { }
        encoded?.let {
            // The key is scoped to the active save slot, so each slot keeps its own history.
            UserDefaults.standard.set(it, SaveSlotManager.shared.key(battleHistoryEntriesBaseKey))
        }
    }

    private fun removeBattleFromHistory(battle: BattlePlaceholderOpponent) {
        // Every entry with this id is removed, duplicates included, and then the list is
        // persisted.
        battleHistoryEntries.removeAll { entry -> entry.id == battle.id }
        saveBattleHistoryEntries()
    }

    fun returnToBattleLobby() {
        // Read before clearing, so the lobby refreshes only when no battle was launched.
        val shouldRefreshAfterReturningToLobby = battleLaunchContext == null
        showingBattleStatusAlert = false
        battleLaunchContext = null
        if (shouldRefreshAfterReturningToLobby) {
            refreshBattlesAfterReturningToLobby()
        }
    }

    private fun refreshBattlesAfterReturningToLobby() {
        // Refresh at once, then once more after 800 ms. The second pass is skipped if a battle
        // launches during the wait.
        refreshBattles()
        Task(isMainActor = true) {
            try {
                Task.sleep(Duration.milliseconds(800))
            } catch (_: Throwable) { }
            if (battleLaunchContext == null) refreshBattles()
        }
    }

    private fun recoverAndFlushBattleOperations() {
        val slot = saveSlots.activeSlot
        try {
            // Interrupted operations are recovered before deliveries are replayed. Any throw shows
            // the retry message without stopping the rest of this method.
            BattleOperationFlushCoordinator.shared.recoverInterruptedOperations(slot)
            BattleRewardDeliveryStore.shared.recoverPendingDeliveries(slot, goldStore)
            RankedBattleRewardDeliveryStore.shared.recoverPendingDeliveries(slot, goldStore)
            refreshBattleRewardRecordNames()
        } catch (error: Throwable) {
            error.aserror()
            battleRewardErrorMessage = "BATTLE REWARDS WILL RETRY AUTOMATICALLY."
        }
        // This runs even when recovery threw.
        surfacePendingMysteryRewardReveal(slot)
        // The profile is captured at call time and passed only to the second flush.
        val playerProfile = TournamentPlayerIdentityStore.shared.currentProfile
        Task(isMainActor = true) {
            try {
                // The first flush passes no profile and the second passes the captured one.
                TournamentSubmissionFlusher.shared.flushPending(BattleRewardDeliveryStore.shared, slot)
                TournamentSubmissionFlusher.shared.flushPending(BattleRewardDeliveryStore.shared, slot, playerProfile)
            } catch (error: Throwable) {
                error.aserror()
                battleRewardErrorMessage = "BATTLE REWARDS WILL RETRY AUTOMATICALLY."
            }
            // This block still runs if the submission flush threw.
            try {
                // Record names are rebuilt again because the flushes may have applied or queued
                // more claims.
                refreshBattleRewardRecordNames()
                BattleOperationFlushCoordinator.shared.flush(slot)
                // A pushed receipt is shown in preference to the pending reveal. The reveal is
                // only the fallback.
                val pushedMysteryReceipt = BattleRewardDeliveryStore.shared.takeLatestRankedMysteryRewardReceipt(slot)
                if (pushedMysteryReceipt != null) {
                    MainActor.run { presentMysteryRewardReceipt(pushedMysteryReceipt, slot) }
                } else {
                    surfacePendingMysteryRewardReveal(slot)
                }
            } catch (error: Throwable) {
                error.aserror()
                battleRewardErrorMessage = "BATTLE REWARDS WILL RETRY AUTOMATICALLY."
            }
        }
    }

    fun refreshBattleRewardRecordNames() {
        var legacyNames: Array<String>? = null
        // A failed store read counts as no names, so the claimed set can come out empty instead of
        // throwing.
        try { legacyNames = BattleRewardDeliveryStore.shared.appliedBattleRecordNames(saveSlots.activeSlot) } catch (_: Throwable) { }
        // The set is replaced, not merged, so names no longer reported by either store drop out.
        claimedBattleRecordNames = Set(legacyNames ?: arrayOf<String>())
        var rankedNames: Array<String>? = null
        try { rankedNames = RankedBattleRewardDeliveryStore.shared.appliedBattleRecordNames(saveSlots.activeSlot) } catch (_: Throwable) { }
        claimedBattleRecordNames.formUnion(rankedNames ?: arrayOf<String>())
        var pendingOperations: Array<CrossPlatformBattleOperation>? = null
        try {
            pendingOperations = BattleOperationJournalStore.shared.pendingOperations(saveSlots.activeSlot)
        } catch (_: Throwable) { }
        // Only reward-claim operations contribute a queued record name.
        val queuedNames = (pendingOperations ?: arrayOf<CrossPlatformBattleOperation>()).compactMap { operation ->
            val isRewardOperation = operation.kind == CrossPlatformBattleOperationKind.claimReward || operation.kind == CrossPlatformBattleOperationKind.claimRankedReward
            if (isRewardOperation) operation.battleRecordName else null
        }
        // Queued names come only from pending claim operations. Duplicates collapse in the set.
        queuedBattleRewardRecordNames = Set(queuedNames)
    }

    fun refreshBattles() {
        gameCenter.refreshPlayerState()
        gameCenter.loadTurnBasedBattles()
        refreshRankedHub(force = false)
    }

    fun refreshRankedHub(force: Boolean) {
        val refreshedAt = Date.now.sref()
        // Unforced calls are throttled to one per 30 seconds. With the last refresh at t=0, a call
        // at t=12 returns here and a call at t=31 goes on. A clock moved backwards gives a
        // negative interval, which is also skipped.
        if (!force && refreshedAt.timeIntervalSince(lastRankedHubRefreshAt) < 30.0) return
        // The timestamp is stamped before the load starts, so a failed load still blocks unforced
        // retries for 30 seconds.
        lastRankedHubRefreshAt = refreshedAt
        // The identity is taken now, not when the task runs.
        val playerIdentity = currentRandomBattleIdentity()
        Task(isMainActor = true) {
            rankedHub.load(playerIdentity = playerIdentity)
        }
    }

    private fun sendTaunt(taunt: BattleTaunt, to: BattlePlaceholderOpponent) {
        // The taunt target is cleared first, so it is reset on every path, including failures.
        tauntTargetBattle = null
        val relayBattleRecordName = randomCloudRecordName(to.id)
        // A null relay name means the battle cannot take a taunt. Nothing is enqueued.
        if (relayBattleRecordName == null) {
            battleStatusOverride = "THIS BATTLE CANNOT RECEIVE A TAUNT."
            showingBattleStatusAlert = true
            return
        }
        val playerIdentity = currentRandomBattleIdentity()
        // The taunt is enqueued before any flush. Only an enqueue failure is reported to the
        // player.
        try {
            BattleOperationFlushCoordinator.shared.enqueueRankedTaunt(taunt = taunt, relayBattleRecordName = relayBattleRecordName, playerIdentity = playerIdentity)
        } catch (error: Throwable) {
            error.aserror()
            battleStatusOverride = "TAUNT COULD NOT BE SAVED. TRY AGAIN."
            showingBattleStatusAlert = true
            return
        }
        val identity = TournamentPlayerIdentityStore.shared.currentProfile
        Task(isMainActor = true) {
            // The slot is read when the task runs, unlike the identity captured above.
            val slot = saveSlots.activeSlot
            TournamentSubmissionFlusher.shared.flushPending(BattleRewardDeliveryStore.shared, slot, identity)
            try {
                BattleOperationFlushCoordinator.shared.flush(slot)
            } catch (_: Throwable) { }
        }
    }
}
