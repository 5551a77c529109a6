package tetris.blitz.android

import androidx.compose.runtime.Composable
import skip.foundation.Date
import skip.lib.MutableStruct
import skip.lib.Task
import skip.lib.aserror
import skip.lib.infinity
import skip.lib.isEmpty
import skip.lib.sref
import skip.lib.uppercased
import skip.ui.Alignment
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.LocalizedStringKey
import skip.ui.ScenePhase
import skip.ui.Spacer
import skip.ui.State
import skip.ui.Text
import skip.ui.TextAlignment
import skip.ui.VStack
import skip.ui.View

internal class BattlesPlaceholderView : View, MutableStruct {

    private lateinit var scenePhase: ScenePhase
    private var _battleReplayIsLoading: State<Boolean>

    @Composable
    private fun composePaddedBattleTabContent(composectx: ComposeContext): ComposeResult {
        battleTabContent().padding(Edge.Set.horizontal, 12.0).padding(Edge.Set.vertical, 10.0)
            .frame(maxWidth = Double.infinity, alignment = Alignment.top).Compose(composectx)
        return ComposeResult.ok
    }

    private fun headerAndTabStripBuilder(): View {
        return ComposeBuilder { composectx: ComposeContext -> composeHeaderAndTabStrip(composectx) }
    }

    @Composable
    private fun composeHeaderAndTabStrip(composectx: ComposeContext): ComposeResult {
        rankedProfileHeader().padding(Edge.Set.horizontal, 10.0).Compose(composectx)
        tabStrip.padding(Edge.Set.horizontal, 10.0).Compose(composectx)
        Spacer(4.0).Compose(composectx)
        return ComposeResult.ok
    }

    private fun battleColumnBuilder(): View {
        return ComposeBuilder { composectx: ComposeContext -> composeBattleColumn(composectx) }
    }

    @Composable
    private fun composeBattleColumn(composectx: ComposeContext): ComposeResult {
        VStack(spacing = 8.0) { battleColumnContentBuilder() }
            .padding(Edge.Set.horizontal, 10.0).padding(Edge.Set.top, 8.0).padding(Edge.Set.bottom, 12.0)
            .frame(maxWidth = Double.infinity, alignment = Alignment.top).Compose(composectx)
        return ComposeResult.ok
    }

    private fun battleColumnContentBuilder(): View {
        return ComposeBuilder { composectx: ComposeContext -> composeBattleColumnContent(composectx) }
    }

    @Composable
    private fun composeBattleColumnContent(composectx: ComposeContext): ComposeResult {
        // The column layout places header, tab strip and content in one stack; the header layout
        // composes them separately.
        rankedProfileHeader().Compose(composectx)
        tabStrip.Compose(composectx)
        battleTabContent().Compose(composectx)
        return ComposeResult.ok
    }

    private fun onClaimBattleReward(opponent: BattlePlaceholderOpponent) {
        claimBattleReward(opponent)
    }

    private fun onWatchOpponentReplay(summary: GameCenterBattleResultSummary) {
        // Without a replay reference there is nothing to download, so the tap does nothing.
        val reference = summary.opponentReplayReference ?: return
        downloadAndWatchBattleReplay(reference)
    }

    private fun onDismissBattleResult() {
        battleResultOpponent = null
        battleRewardErrorMessage = null
    }

    private fun onArchiveBattleResult(opponent: BattlePlaceholderOpponent) {
        archiveBattleResult(opponent)
        battleResultOpponent = null
        battleRewardErrorMessage = null
        // Archiving moves the result into history, so that tab is shown next.
        selectedTab = BattleTab.history
    }

    private fun onRematch(opponent: BattlePlaceholderOpponent, summary: GameCenterBattleResultSummary) {
        // Read the identifiers before the result is archived.
        val matchID = opponent.id
        val opponentPlayerID = summary.opponentPlayerID
        archiveBattleResult(opponent)
        battleResultOpponent = null
        battleRewardErrorMessage = null
        gameCenter.inviteTurnBasedBattleRematch(matchID, opponentPlayerID, opponent.isRankedBattle, opponent.name, opponent.photoPNGData)
    }

    private fun onFriendsUnavailableDismiss() {
        showingFriendsUnavailable = false
    }

    private fun pleaseWaitBuilder(): ComposeBuilder {
        return ComposeBuilder { composectx: ComposeContext -> composePleaseWait(composectx) }
    }

    @Composable
    private fun composePleaseWait(composectx: ComposeContext): ComposeResult {
        Text(LocalizedStringKey(stringLiteral = "PLEASE WAIT"))
            .font(Font.agencyBold(21.0)).foregroundStyle(Color.white)
            .Compose(composectx)
        return ComposeResult.ok
    }

    private fun onDismissReplayError() {
        battleReplayErrorMessage = null
    }

    private fun replayErrorMessageBuilder(message: String): ComposeBuilder {
        return ComposeBuilder { composectx: ComposeContext -> composeReplayErrorMessage(message, composectx) }
    }

    @Composable
    private fun composeReplayErrorMessage(message: String, composectx: ComposeContext): ComposeResult {
        // Error text is uppercased to match the other all-caps labels.
        Text(message.uppercased()).font(Font.agencyBold(18.0))
            .foregroundStyle(Color.white).multilineTextAlignment(TextAlignment.center)
            .Compose(composectx)
        return ComposeResult.ok
    }

    private fun readBattleReplayIsLoading(): Boolean {
        return _battleReplayIsLoading.wrappedValue
    }

    private fun writeBattleReplayIsLoading(newValue: Boolean) {
        _battleReplayIsLoading.wrappedValue = newValue
    }

    private fun onBattleReplayClosed() {
        selectedBattleReplay = null
        MenuMusicManager.shared.startMenuMusic(settings.soundtrack)
    }

    private fun onDismissBattleRankInfo() {
        showingBattleRankInfo = false
    }

    private fun onSendTaunt(opponent: BattlePlaceholderOpponent, taunt: BattleTaunt) {
        sendTaunt(taunt, opponent)
    }

    private fun onDismissTaunt() {
        tauntTargetBattle = null
    }

    private fun onAcknowledgeMysteryReward(receipt: CrossPlatformRankedBattleRewardReceipt) {
        acknowledgeMysteryRewardReveal(receipt)
    }

    private fun onDismissBattleStatusAlert() {
        showingBattleStatusAlert = false
        battleStatusOverride = null
    }

    private fun onFriendsUnavailableConfirm() {
        showingFriendsUnavailable = false
    }

    private fun onBattlesAppear() {
        gameCenter.authenticate()
        // Queued battle operations are flushed before the refresh is requested.
        recoverAndFlushBattleOperations()
        refreshBattles()
    }

    private fun onBattleLaunchContextChange(oldContext: GameCenterBattleLaunchContext?, newContext: GameCenterBattleLaunchContext?) {
        // A cleared context is ignored; only a new one closes the status alert and takes over.
        if (newContext == null) {
            return
        }
        showingBattleStatusAlert = false
        battleLaunchContext = newContext
        // The pending context is cleared only after it is copied into local state.
        gameCenter.clearPendingBattleLaunchContext()
    }

    private fun onScenePhaseChange(oldPhase: ScenePhase, newPhase: ScenePhase) {
        // Only becoming active triggers recovery and refresh; going inactive or to the background
        // does nothing.
        if (newPhase != ScenePhase.active) {
            return
        }
        recoverAndFlushBattleOperations()
        refreshBattles()
    }

    // Drops all cached battle state and reloads it from scratch.
    private fun onBattleStateReset(oldValue: Int, newValue: Int) {
        battleHistoryEntries = BattlesPlaceholderView.loadBattleHistoryEntries()
        battleResultOpponent = null
        claimingBattleRecordName = null
        claimingMysteryQuestID = null
        battleRewardErrorMessage = null
        battleStatusOverride = null
        tauntTargetBattle = null
        mysteryRewardReceipt = null
        showingBattleRankInfo = false
        rankedHub.reset()
        // Resetting to the earliest date makes the hub read as never refreshed.
        lastRankedHubRefreshAt = Date.distantPast
        // All cached state is cleared before queued operations are flushed and battles reloaded.
        recoverAndFlushBattleOperations()
        refreshBattles()
    }

    private fun onLobbyReturnChange(oldValue: String?, newValue: String?) {
        // Refreshes only when a return value is cleared, not when one is set or changed.
        if (oldValue != null && newValue == null) {
            refreshBattlesAfterReturningToLobby()
        }
    }

    private fun onRefreshTimerTick(date: Date) {
        // Periodic refresh is skipped while the app is inactive, a launch context or status alert
        // is showing, or a load is already running, so timer ticks never stack loads.
        if (scenePhase == ScenePhase.active && battleLaunchContext == null && !showingBattleStatusAlert
            && !gameCenter.isLoadingTurnBasedBattles) {
            refreshBattles()
        }
    }

    private fun onSelectedTabChange(oldTab: BattleTab, newTab: BattleTab) {
        if (newTab != BattleTab.leaderboard) {
            return
        }
        MenuSoundManager.shared.play("SFX_UI_ShowLeaderboard")
        refreshRankedHub(false)
    }

    private fun onMysteryQuestChange(oldQuest: BattleMysteryBoxQuest?, newQuest: BattleMysteryBoxQuest?) {
        // Sounds play only when the same quest gains progress; a quest swap, a nil on either side,
        // or no gain stays silent.
        if (oldQuest != null && newQuest != null && oldQuest.questID == newQuest.questID
            && newQuest.progress > oldQuest.progress) {
            // Reaching completed plays the reveal and fireworks; any other gain plays the
            // single-win sound.
            if (oldQuest.state != BattleMysteryBoxQuestState.completed && newQuest.state == BattleMysteryBoxQuestState.completed) {
                MenuSoundManager.shared.play("SFX_UI_BattlesBattleQuestRevealed")
                MenuSoundManager.shared.play("SFX_UI_BattlesFireworks")
            } else {
                MenuSoundManager.shared.play("SFX_UI_BattlesQuestOneWin")
            }
        }
    }

    private fun canClaimBattleReward(battle: BattlePlaceholderOpponent): Boolean {
        // A battle with no reward record name or no result summary can never be claimed.
        if (battleRewardRecordName(battle) == null || battle.battleResultSummary == null) {
            return false
        }
        // A ranked battle with a local settlement is decided by that settlement alone, even if its
        // coin reward is positive.
        battle.rankedDetails.sref()?.let { details ->
            details.localSettlement(battle.randomCloudRole)?.let { settlement ->
                return settlement.hasClaimableDirectReward
            }
        }
        return battle.coinReward > 0
    }

    private fun claimBattleReward(battle: BattlePlaceholderOpponent) {
        // Only one battle reward claim runs at a time, and a record already claimed is never
        // claimed twice.
        if (claimingBattleRecordName != null) return
        val recordName = battleRewardRecordName(battle)
        if (recordName == null || claimedBattleRecordNames.contains(recordName) || !canClaimBattleReward(battle)) return
        // Battles with a random cloud record go through that path and return early; the rest fall
        // back to the native Game Center claim.
        randomCloudRecordName(battle.id)?.let {
            claimRandomCloudBattleReward(it, battle.isRankedBattle)
            return
        }
        claimNativeGameCenterBattleReward(battle.id, recordName, battleRewardCoins(battle))
    }

    internal fun claimMysteryBox() {
        val quest = rankedHub.profile?.quest
        // Only a completed quest can be claimed; a missing profile or quest does nothing.
        if (quest == null || quest.state != BattleMysteryBoxQuestState.completed) return
        val triggerRecordName = quest.triggerBattleRecordName
        // An empty trigger record name or quest ID is rejected, and a claim already in flight
        // blocks a second one.
        if (triggerRecordName == null || triggerRecordName.isEmpty || quest.questID.isEmpty || claimingMysteryQuestID != null) return
        val identity = currentRandomBattleIdentity()
        try {
            BattleOperationFlushCoordinator.shared.enqueueRankedMysteryBoxClaim(triggerRecordName, quest.questID, identity)
        } catch (error: Throwable) {
            error.aserror()
            battleRewardErrorMessage = "MYSTERY BOX CLAIM COULD NOT BE SAVED. TRY AGAIN."
            return
        }
        claimingMysteryQuestID = quest.questID
        battleRewardErrorMessage = null
        // The claim is marked in flight only after it is queued; if queuing throws, an error
        // shows, nothing is marked, and the user can retry.
        Task(isMainActor = true) {
            // Deliver the queued claim, then reload the hub so the quest state updates.
            recoverAndFlushBattleOperations()
            refreshRankedHub(true)
        }
    }
}
