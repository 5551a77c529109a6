package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.foundation.Date
import skip.lib.Array
import skip.lib.Int
import skip.lib.MutableStruct
import skip.lib.Set
import skip.lib.aserror
import skip.lib.ceil
import skip.lib.max
import skip.lib.sref
import skip.ui.ComposeContext
import skip.ui.Environment
import skip.ui.EnvironmentValues
import skip.ui.Renderable
import skip.ui.ScenePhase
import skip.ui.State
import skip.ui.View

/**
 * Ranked battle screen state. Every field is held in a State so the setters below trigger
 * recomposition, and Evaluate swaps each holder for the saved one.
 */
internal class BattlesPlaceholderView: View, MutableStruct {
    private var _rankedHub: State<BattleRankedHubModel>
    private var _selectedTab: State<BattleTab>
    private var _selectedLeaderboardScope: State<BattleRankedLeaderboardScope>
    private var _battleLaunchContext: State<GameCenterBattleLaunchContext?>
    private var _battleResultOpponent: State<BattlePlaceholderOpponent?>
    private var _selectedBattleReplay: State<MatchReplay?>
    private var _battleReplayIsLoading: State<Boolean>
    private var _isDownloadingBattleReplay: State<Boolean>
    private var _battleReplayErrorMessage: State<String?>
    private var _tauntTargetBattle: State<BattlePlaceholderOpponent?>
    private var _mysteryRewardReceipt: State<CrossPlatformRankedBattleRewardReceipt?>
    private var _showingBattleRankInfo: State<Boolean>
    private var _battleHistoryEntries: State<Array<LocalBattleHistoryEntry>>
    private var _claimedBattleRecordNames: State<Set<String>>
    private var _queuedBattleRewardRecordNames: State<Set<String>>
    private var _claimingBattleRecordName: State<String?>
    private var _claimingMysteryQuestID: State<String?>
    private var _battleRewardErrorMessage: State<String?>
    private var _showingBattleStatusAlert: State<Boolean>
    private var _battleStatusOverride: State<String?>
    private var _showingFriendsUnavailable: State<Boolean>
    private var _didCopyBattleDebugReport: State<Boolean>
    private var _lastRankedHubRefreshAt: State<Date?>
    private var scenePhase: ScenePhase
    private var _goldStore: Environment<GoldStore>

    private fun setSelectedLeaderboardScope(newValue: BattleRankedLeaderboardScope) {
        _selectedLeaderboardScope.wrappedValue = newValue
    }

    private fun setSelectedTab(newValue: BattleTab) {
        _selectedTab.wrappedValue = newValue
    }

    private fun setShowingBattleRankInfo(newValue: Boolean) {
        _showingBattleRankInfo.wrappedValue = newValue
    }

    internal fun setShowingBattleStatusAlert(newValue: Boolean) {
        _showingBattleStatusAlert.wrappedValue = newValue
    }

    private fun setShowingFriendsUnavailable(newValue: Boolean) {
        _showingFriendsUnavailable.wrappedValue = newValue
    }

    private fun setTauntTargetBattle(newValue: BattlePlaceholderOpponent?) {
        _tauntTargetBattle.wrappedValue = newValue.sref()
    }

    /**
     * The override is cleared before the alert is raised, so the alert never shows status text
     * left over from an earlier attempt.
     */
    private fun startAutomaticBattle() {
        setBattleStatusOverride(null)
        setShowingBattleStatusAlert(true)
        gameCenter.startAutomaticTurnBasedBattle()
    }

    /**
     * Shows one pending mystery-box reveal for the given save slot.
     */
    internal fun surfacePendingMysteryRewardReveal(forSaveSlot: Int) {
        // Nothing happens for a slot other than the active one, or while a receipt is already on
        // screen. This keeps a second reveal from replacing one the player has not dismissed.
        if (saveSlots.activeSlot != forSaveSlot || mysteryRewardReceipt != null) {
            return
        }
        try {
            // Only the first pending receipt is taken. An empty list yields null, leaving no
            // reveal shown.
            setMysteryRewardReceipt(RankedBattleRewardDeliveryStore.shared.pendingMysteryRevealReceipts(forSaveSlot).first)
        } catch (error: Throwable) {
            error.aserror()
            setBattleRewardErrorMessage("MYSTERY BOX REVEAL WILL RETRY AUTOMATICALLY.")
        }
    }

    /**
     * Formats the time left before expiry as whole days, or as hours once under a day. For
     * example, 200000 s gives "2 Days", 90000 s gives "1 Day", 5400 s gives "2 Hours" and 60 s
     * gives "1 Hour".
     */
    private fun timeRemainingText(expiresAt: Date?): String {
        // With no expiry date, the text falls back to "2 Days".
        val active = expiresAt ?: return "2 Days"
        // Clamped at zero, so a date already in the past reads as the shortest label instead of a
        // negative count.
        val remaining = max(0.0, active.timeIntervalSinceNow)
        // Truncates, so 1.9 days still shows as "1 Day".
        val days = Int(remaining / 86400.0)
        if (days >= 1) {
            return if (days == 1) "1 Day" else "${days} Days"
        }
        // Rounds up and never drops below one, so the last minutes and an expired date both show
        // "1 Hour" rather than "0 Hours".
        val hours = Int(max(1.0, ceil(remaining / 3600.0)))
        return if (hours == 1) "1 Hour" else "${hours} Hours"
    }

    // Restores the saved state holders and reads the environment before the body is evaluated.
    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): List<Renderable> {
        // rememberSaveable with the context's saver returns the same State across recompositions
        // and saved-state restores.
        val rememberedRankedHub by rememberSaveable(stateSaver = context.stateSaver as Saver<State<BattleRankedHubModel>, Any>) { mutableStateOf(_rankedHub) }
        // The restored holder is written back to the field so the setters and getters act on the
        // surviving state, not the one built with this instance. Each pair below follows this same
        // pattern.
        _rankedHub = rememberedRankedHub
        val rememberedSelectedTab by rememberSaveable(stateSaver = context.stateSaver as Saver<State<BattleTab>, Any>) { mutableStateOf(_selectedTab) }
        _selectedTab = rememberedSelectedTab
        val rememberedSelectedLeaderboardScope by rememberSaveable(stateSaver = context.stateSaver as Saver<State<BattleRankedLeaderboardScope>, Any>) { mutableStateOf(_selectedLeaderboardScope) }
        _selectedLeaderboardScope = rememberedSelectedLeaderboardScope
        val rememberedBattleLaunchContext by rememberSaveable(stateSaver = context.stateSaver as Saver<State<GameCenterBattleLaunchContext?>, Any>) { mutableStateOf(_battleLaunchContext) }
        _battleLaunchContext = rememberedBattleLaunchContext
        val rememberedBattleResultOpponent by rememberSaveable(stateSaver = context.stateSaver as Saver<State<BattlePlaceholderOpponent?>, Any>) { mutableStateOf(_battleResultOpponent) }
        _battleResultOpponent = rememberedBattleResultOpponent
        val rememberedSelectedBattleReplay by rememberSaveable(stateSaver = context.stateSaver as Saver<State<MatchReplay?>, Any>) { mutableStateOf(_selectedBattleReplay) }
        _selectedBattleReplay = rememberedSelectedBattleReplay
        val rememberedBattleReplayIsLoading by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_battleReplayIsLoading) }
        _battleReplayIsLoading = rememberedBattleReplayIsLoading
        val rememberedIsDownloadingBattleReplay by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_isDownloadingBattleReplay) }
        _isDownloadingBattleReplay = rememberedIsDownloadingBattleReplay
        val rememberedBattleReplayErrorMessage by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>) { mutableStateOf(_battleReplayErrorMessage) }
        _battleReplayErrorMessage = rememberedBattleReplayErrorMessage
        val rememberedTauntTargetBattle by rememberSaveable(stateSaver = context.stateSaver as Saver<State<BattlePlaceholderOpponent?>, Any>) { mutableStateOf(_tauntTargetBattle) }
        _tauntTargetBattle = rememberedTauntTargetBattle
        val rememberedMysteryRewardReceipt by rememberSaveable(stateSaver = context.stateSaver as Saver<State<CrossPlatformRankedBattleRewardReceipt?>, Any>) { mutableStateOf(_mysteryRewardReceipt) }
        _mysteryRewardReceipt = rememberedMysteryRewardReceipt
        val rememberedShowingBattleRankInfo by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_showingBattleRankInfo) }
        _showingBattleRankInfo = rememberedShowingBattleRankInfo
        val rememberedBattleHistoryEntries by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Array<LocalBattleHistoryEntry>>, Any>) { mutableStateOf(_battleHistoryEntries) }
        _battleHistoryEntries = rememberedBattleHistoryEntries
        val rememberedClaimedBattleRecordNames by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Set<String>>, Any>) { mutableStateOf(_claimedBattleRecordNames) }
        _claimedBattleRecordNames = rememberedClaimedBattleRecordNames
        val rememberedQueuedBattleRewardRecordNames by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Set<String>>, Any>) { mutableStateOf(_queuedBattleRewardRecordNames) }
        _queuedBattleRewardRecordNames = rememberedQueuedBattleRewardRecordNames
        val rememberedClaimingBattleRecordName by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>) { mutableStateOf(_claimingBattleRecordName) }
        _claimingBattleRecordName = rememberedClaimingBattleRecordName
        val rememberedClaimingMysteryQuestID by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>) { mutableStateOf(_claimingMysteryQuestID) }
        _claimingMysteryQuestID = rememberedClaimingMysteryQuestID
        val rememberedBattleRewardErrorMessage by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>) { mutableStateOf(_battleRewardErrorMessage) }
        _battleRewardErrorMessage = rememberedBattleRewardErrorMessage
        val rememberedShowingBattleStatusAlert by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_showingBattleStatusAlert) }
        _showingBattleStatusAlert = rememberedShowingBattleStatusAlert
        val rememberedBattleStatusOverride by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>) { mutableStateOf(_battleStatusOverride) }
        _battleStatusOverride = rememberedBattleStatusOverride
        val rememberedShowingFriendsUnavailable by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_showingFriendsUnavailable) }
        _showingFriendsUnavailable = rememberedShowingFriendsUnavailable
        val rememberedDidCopyBattleDebugReport by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_didCopyBattleDebugReport) }
        _didCopyBattleDebugReport = rememberedDidCopyBattleDebugReport
        val rememberedLastRankedHubRefreshAt by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Date?>, Any>) { mutableStateOf(_lastRankedHubRefreshAt) }
        _lastRankedHubRefreshAt = rememberedLastRankedHubRefreshAt
        // Environment values are read on every evaluation, so they track the current scene phase.
        scenePhase = EnvironmentValues.shared.scenePhase
        // The force unwrap fails if no GoldStore has been supplied to the environment above this
        // view.
        _goldStore.wrappedValue = EnvironmentValues.shared.environmentObject(GoldStore::class)!!
        return super.Evaluate(context, options)
    }
}
