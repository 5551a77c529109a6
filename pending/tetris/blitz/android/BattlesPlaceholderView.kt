package tetris.blitz.android

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import skip.foundation.Date
import skip.lib.Array
import skip.lib.MutableStruct
import skip.lib.Set
import skip.lib.setOf
import skip.lib.sref
import skip.model.Publisher
import skip.ui.Bindable
import skip.ui.Environment
import skip.ui.ScenePhase
import skip.ui.State
import skip.ui.View

/**
 * View whose state lives in separate State and Bindable holders. As a MutableStruct it is copied
 * through the copy constructor rather than by sharing the instance.
 */
internal class BattlesPlaceholderView: View, MutableStruct {

    /**
     * No initializer here, so every constructor must assign it. The copy constructor wraps the
     * copy's current settings in a new Bindable.
     */
    private var _settings: Bindable<GameSettings>
    internal var onBack: Function0<Unit>

    private lateinit var scenePhase: ScenePhase

    /**
     * These two members are required by MutableStruct and are not carried over by the copy
     * constructor, so a copy starts at zero with no update callback.
     */
    override var smutatingcount = 0
    override var supdate: Function1<Any, Unit>? = null

    private var _goldStore: Environment<GoldStore> = Environment()
    private var _gameCenter: Bindable<GameCenterManager> = Bindable(GameCenterManager.shared)
    private var _saveSlots: Bindable<SaveSlotManager> = Bindable(SaveSlotManager.shared)
    private var _rankedHub: State<BattleRankedHubModel> = State(BattleRankedHubModel())
    private var _selectedTab: State<BattleTab> = State(BattleTab.battles)
    private var _selectedLeaderboardScope: State<BattleRankedLeaderboardScope> = State(BattleRankedLeaderboardScope.global)
    private var _battleLaunchContext: State<GameCenterBattleLaunchContext?> = State(null)
    private var _battleResultOpponent: State<BattlePlaceholderOpponent?> = State<BattlePlaceholderOpponent?>(null)
    private var _selectedBattleReplay: State<MatchReplay?> = State<MatchReplay?>(null)
    private var _battleReplayIsLoading: State<Boolean> = State(false)
    private var _isDownloadingBattleReplay: State<Boolean> = State(false)
    private var _battleReplayErrorMessage: State<String?> = State<String?>(null)
    private var _tauntTargetBattle: State<BattlePlaceholderOpponent?> = State<BattlePlaceholderOpponent?>(null)
    private var _mysteryRewardReceipt: State<CrossPlatformRankedBattleRewardReceipt?> = State<CrossPlatformRankedBattleRewardReceipt?>(null)
    private var _showingBattleRankInfo: State<Boolean> = State(false)
    /**
     * Fixed string that is not reassigned by the copy constructor, so every copy uses the same
     * base key.
     */
    private val battleHistoryEntriesBaseKey = "BattleHistoryEntries-v2"
    /**
     * Declared without a value, like _settings and autoRefreshTimer. The copy constructor sets it
     * from the copy's current entries.
     */
    private var _battleHistoryEntries: State<Array<LocalBattleHistoryEntry>>
    private var _claimedBattleRecordNames: State<Set<String>> = State(setOf())
    private var _queuedBattleRewardRecordNames: State<Set<String>> = State(setOf())
    private var _claimingBattleRecordName: State<String?> = State<String?>(null)
    private var _claimingMysteryQuestID: State<String?> = State<String?>(null)
    private var _battleRewardErrorMessage: State<String?> = State<String?>(null)
    private var _showingBattleStatusAlert: State<Boolean> = State(false)
    private var _battleStatusOverride: State<String?> = State<String?>(null)
    private var _showingFriendsUnavailable: State<Boolean> = State(false)
    private var _didCopyBattleDebugReport: State<Boolean> = State(false)
    /**
     * Starts at distantPast, so before any refresh is recorded the gap to now is as large as a
     * Date allows. sref() keeps the holder from sharing the Date value with other owners.
     */
    private var _lastRankedHubRefreshAt: State<Date> = State(Date.distantPast.sref())
    /**
     * The copy constructor passes this reference across unchanged. A copy and its source therefore
     * observe the same publisher instead of each making one.
     */
    private val autoRefreshTimer: Publisher<*, *>

    /**
     * Every State here is rebuilt from the copy's current value, not shared. A later write on
     * either instance does not reach the other. The onBack closure and the timer are the
     * exceptions: both are passed by reference.
     */
    constructor(copy: MutableStruct) {
        // The cast throws if this is given any MutableStruct other than this view.
        @Suppress("NAME_SHADOWING", "UNCHECKED_CAST") val copy = copy as BattlesPlaceholderView
        // Wraps the copy's current settings in a fresh Bindable, so the two views do not share the
        // binding holder.
        this._settings = Bindable(copy.settings)
        this.onBack = copy.onBack
        // The shared managers are re-wrapped from the copy. Both views still point at whatever
        // object the copy held, which starts as the shared instance.
        this._gameCenter = Bindable(copy.gameCenter)
        this._saveSlots = Bindable(copy.saveSlots)
        this._rankedHub = State(copy.rankedHub)
        this._selectedTab = State(copy.selectedTab)
        this._selectedLeaderboardScope = State(copy.selectedLeaderboardScope)
        this._battleLaunchContext = State(copy.battleLaunchContext)
        this._battleResultOpponent = State(copy.battleResultOpponent)
        this._selectedBattleReplay = State(copy.selectedBattleReplay)
        this._battleReplayIsLoading = State(copy.battleReplayIsLoading)
        this._isDownloadingBattleReplay = State(copy.isDownloadingBattleReplay)
        this._battleReplayErrorMessage = State(copy.battleReplayErrorMessage)
        this._tauntTargetBattle = State(copy.tauntTargetBattle)
        this._mysteryRewardReceipt = State(copy.mysteryRewardReceipt)
        this._showingBattleRankInfo = State(copy.showingBattleRankInfo)
        this._battleHistoryEntries = State(copy.battleHistoryEntries)
        this._claimedBattleRecordNames = State(copy.claimedBattleRecordNames)
        this._queuedBattleRewardRecordNames = State(copy.queuedBattleRewardRecordNames)
        this._claimingBattleRecordName = State(copy.claimingBattleRecordName)
        this._claimingMysteryQuestID = State(copy.claimingMysteryQuestID)
        this._battleRewardErrorMessage = State(copy.battleRewardErrorMessage)
        this._showingBattleStatusAlert = State(copy.showingBattleStatusAlert)
        this._battleStatusOverride = State(copy.battleStatusOverride)
        this._showingFriendsUnavailable = State(copy.showingFriendsUnavailable)
        this._didCopyBattleDebugReport = State(copy.didCopyBattleDebugReport)
        this._lastRankedHubRefreshAt = State(copy.lastRankedHubRefreshAt)
        this.autoRefreshTimer = copy.autoRefreshTimer
    }

    // Each stored state is wrapped in a Compose mutable state so it survives recomposition,
    // and read back from that holder.
    private fun wrapRankedHub(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
        // Stores the State object itself, not its value. Reads and writes through the Compose
        // holder therefore reach the same State instance the view uses.
        return androidx.compose.runtime.mutableStateOf(view._rankedHub)
    }
    private fun unwrapRankedHub(state: androidx.compose.runtime.MutableState<*>): State<BattleRankedHubModel> {
        // Because of type erasure, this unchecked cast does not fail on a holder made by a
        // different wrap function. A mismatch only surfaces when the value is read, as a
        // ClassCastException.
        @Suppress("UNCHECKED_CAST")
        return state.value as State<BattleRankedHubModel>
    }
    private fun wrapSelectedTab(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
        return androidx.compose.runtime.mutableStateOf(view._selectedTab)
    }
    private fun unwrapSelectedTab(state: androidx.compose.runtime.MutableState<*>): State<BattleTab> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<BattleTab>
    }
    private fun wrapSelectedLeaderboardScope(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
        return androidx.compose.runtime.mutableStateOf(view._selectedLeaderboardScope)
    }
    private fun unwrapSelectedLeaderboardScope(state: androidx.compose.runtime.MutableState<*>): State<BattleRankedLeaderboardScope> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<BattleRankedLeaderboardScope>
    }
    private fun wrapBattleLaunchContext(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
        return androidx.compose.runtime.mutableStateOf(view._battleLaunchContext)
    }
    private fun unwrapBattleLaunchContext(state: androidx.compose.runtime.MutableState<*>): State<GameCenterBattleLaunchContext?> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<GameCenterBattleLaunchContext?>
    }
    private fun wrapBattleResultOpponent(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
        return androidx.compose.runtime.mutableStateOf(view._battleResultOpponent)
    }
    private fun unwrapBattleResultOpponent(state: androidx.compose.runtime.MutableState<*>): State<BattlePlaceholderOpponent?> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<BattlePlaceholderOpponent?>
    }
    private fun wrapSelectedBattleReplay(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
        return androidx.compose.runtime.mutableStateOf(view._selectedBattleReplay)
    }
    private fun unwrapSelectedBattleReplay(state: androidx.compose.runtime.MutableState<*>): State<MatchReplay?> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<MatchReplay?>
    }
    private fun wrapBattleReplayIsLoading(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
        return androidx.compose.runtime.mutableStateOf(view._battleReplayIsLoading)
    }
    /**
     * Several Boolean holders share this type. Pairing this unwrap with the wrong wrap, such as
     * the one for showingBattleRankInfo, would pass every cast and silently read the other flag.
     */
    private fun unwrapBattleReplayIsLoading(state: androidx.compose.runtime.MutableState<*>): State<Boolean> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<Boolean>
    }
    private fun wrapIsDownloadingBattleReplay(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
        return androidx.compose.runtime.mutableStateOf(view._isDownloadingBattleReplay)
    }
    private fun unwrapIsDownloadingBattleReplay(state: androidx.compose.runtime.MutableState<*>): State<Boolean> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<Boolean>
    }
    private fun wrapBattleReplayErrorMessage(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
        return androidx.compose.runtime.mutableStateOf(view._battleReplayErrorMessage)
    }
    /**
     * The String? holders share one type as well. Mixing them up, for example the replay and
     * reward error messages, gives no runtime error, only the wrong text.
     */
    private fun unwrapBattleReplayErrorMessage(state: androidx.compose.runtime.MutableState<*>): State<String?> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<String?>
    }
    private fun wrapTauntTargetBattle(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
        return androidx.compose.runtime.mutableStateOf(view._tauntTargetBattle)
    }
    private fun unwrapTauntTargetBattle(state: androidx.compose.runtime.MutableState<*>): State<BattlePlaceholderOpponent?> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<BattlePlaceholderOpponent?>
    }
    private fun wrapMysteryRewardReceipt(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
        return androidx.compose.runtime.mutableStateOf(view._mysteryRewardReceipt)
    }
    private fun unwrapMysteryRewardReceipt(state: androidx.compose.runtime.MutableState<*>): State<CrossPlatformRankedBattleRewardReceipt?> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<CrossPlatformRankedBattleRewardReceipt?>
    }
    private fun wrapShowingBattleRankInfo(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
        return androidx.compose.runtime.mutableStateOf(view._showingBattleRankInfo)
    }
    private fun unwrapShowingBattleRankInfo(state: androidx.compose.runtime.MutableState<*>): State<Boolean> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<Boolean>
    }
    private fun wrapBattleHistoryEntries(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
        return androidx.compose.runtime.mutableStateOf(view._battleHistoryEntries)
    }
    /**
     * Like every other holder, the entries array keeps its declared type only by convention, and
     * that type is not checked when the array is read back.
     */
    private fun unwrapBattleHistoryEntries(state: androidx.compose.runtime.MutableState<*>): State<Array<LocalBattleHistoryEntry>> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<Array<LocalBattleHistoryEntry>>
    }
    private fun wrapClaimedBattleRecordNames(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
        return androidx.compose.runtime.mutableStateOf(view._claimedBattleRecordNames)
    }
    /**
     * The claimed and queued record-name sets have identical types. Only the pairing of each wrap
     * with its own unwrap keeps them apart.
     */
    private fun unwrapClaimedBattleRecordNames(state: androidx.compose.runtime.MutableState<*>): State<Set<String>> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<Set<String>>
    }
    private fun wrapQueuedBattleRewardRecordNames(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
        return androidx.compose.runtime.mutableStateOf(view._queuedBattleRewardRecordNames)
    }
    private fun unwrapQueuedBattleRewardRecordNames(state: androidx.compose.runtime.MutableState<*>): State<Set<String>> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<Set<String>>
    }
    private fun wrapClaimingBattleRecordName(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
        return androidx.compose.runtime.mutableStateOf(view._claimingBattleRecordName)
    }
    private fun unwrapClaimingBattleRecordName(state: androidx.compose.runtime.MutableState<*>): State<String?> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<String?>
    }
    private fun wrapClaimingMysteryQuestID(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
        return androidx.compose.runtime.mutableStateOf(view._claimingMysteryQuestID)
    }
    private fun unwrapClaimingMysteryQuestID(state: androidx.compose.runtime.MutableState<*>): State<String?> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<String?>
    }
    private fun wrapBattleRewardErrorMessage(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
        return androidx.compose.runtime.mutableStateOf(view._battleRewardErrorMessage)
    }
    private fun unwrapBattleRewardErrorMessage(state: androidx.compose.runtime.MutableState<*>): State<String?> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<String?>
    }
    private fun wrapShowingBattleStatusAlert(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
        return androidx.compose.runtime.mutableStateOf(view._showingBattleStatusAlert)
    }
    private fun unwrapShowingBattleStatusAlert(state: androidx.compose.runtime.MutableState<*>): State<Boolean> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<Boolean>
    }
    private fun wrapBattleStatusOverride(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
        return androidx.compose.runtime.mutableStateOf(view._battleStatusOverride)
    }
    private fun unwrapBattleStatusOverride(state: androidx.compose.runtime.MutableState<*>): State<String?> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<String?>
    }
    private fun wrapShowingFriendsUnavailable(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
        return androidx.compose.runtime.mutableStateOf(view._showingFriendsUnavailable)
    }
    private fun unwrapShowingFriendsUnavailable(state: androidx.compose.runtime.MutableState<*>): State<Boolean> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<Boolean>
    }
    private fun wrapDidCopyBattleDebugReport(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
        return androidx.compose.runtime.mutableStateOf(view._didCopyBattleDebugReport)
    }
    private fun unwrapDidCopyBattleDebugReport(state: androidx.compose.runtime.MutableState<*>): State<Boolean> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<Boolean>
    }
    private fun wrapLastRankedHubRefreshAt(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
        return androidx.compose.runtime.mutableStateOf(view._lastRankedHubRefreshAt)
    }
    /**
     * Returns the holder for the last refresh time. The Date inside is whatever was last stored,
     * or distantPast if no refresh has been recorded.
     */
    private fun unwrapLastRankedHubRefreshAt(state: androidx.compose.runtime.MutableState<*>): State<Date> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<Date>
    }
}
