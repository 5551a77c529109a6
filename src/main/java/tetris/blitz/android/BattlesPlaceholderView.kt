/*
 * Runs the battles lobby. It turns the Game Center manager's turn-based match summaries into lobby
 * rows, keeps an archive of finished battles for each save slot in UserDefaults, claims battle and
 * mystery-box rewards through the shared operation and delivery stores, and draws result, replay,
 * taunt, rank, status and battle-launch overlays over the lobby. Screen state sits in State
 * holders that Evaluate swaps for their rememberSaveable copies before the body is composed, so
 * the property accessors read the holders Compose keeps. body registers handlers for appearance,
 * for changes to the launch context, scene phase, save slot, tab and ranked quest, and for a
 * 30-second timer. The companion object holds the static functions that the tagged dispatcher
 * objects call for rows, bindings and actions, each taking the view explicitly.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import kotlin.coroutines.Continuation
import kotlin.Function0
import kotlin.Function1
import kotlin.reflect.KClass
import skip.foundation.*
import skip.foundation.Data
import skip.foundation.Date
import skip.foundation.JSONEncoder
import skip.foundation.LocalizedStringResource
import skip.foundation.URL
import skip.foundation.UserDefaults
import skip.lib.*
import skip.lib.Array
import skip.lib.CGPoint
import skip.lib.CGSize
import skip.lib.Collection
import skip.lib.Duration
import skip.lib.InOut
import skip.lib.Int
import skip.lib.MainActor
import skip.lib.MutableStruct
import skip.lib.Result
import skip.lib.Set
import skip.lib.Task
import skip.lib.TaskPriority
import skip.lib.Tuple3
import skip.lib.arrayOf
import skip.lib.aserror
import skip.lib.ceil
import skip.lib.infinity
import skip.lib.isEmpty
import skip.lib.lowercased
import skip.lib.max
import skip.lib.min
import skip.lib.setOf
import skip.lib.sref
import skip.lib.uppercased
import skip.model.*
import skip.model.Publisher
import skip.ui.*
import skip.ui.AccessibilityActionKind
import skip.ui.AccessibilityCustomContentKey
import skip.ui.AccessibilityHeadingLevel
import skip.ui.AccessibilityRotorContent
import skip.ui.AccessibilityTraits
import skip.ui.Alignment
import skip.ui.Angle
import skip.ui.Animation
import skip.ui.AnyTransition
import skip.ui.Axis
import skip.ui.BadgeProminence
import skip.ui.Bindable
import skip.ui.Binding
import skip.ui.BlendMode
import skip.ui.ButtonStyle
import skip.ui.Color
import skip.ui.ColorRenderingMode
import skip.ui.ColorScheme
import skip.ui.CompletionHandler
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ContainerBackgroundPlacement
import skip.ui.ContentMarginPlacement
import skip.ui.ContentMode
import skip.ui.CoordinateSpaceProtocol
import skip.ui.DatePickerStyle
import skip.ui.DragSession
import skip.ui.DropSession
import skip.ui.DynamicTypeSize
import skip.ui.Edge
import skip.ui.EdgeInsets
import skip.ui.Environment
import skip.ui.EnvironmentValues
import skip.ui.EventModifiers
import skip.ui.FillStyle
import skip.ui.Font
import skip.ui.GeometryProxy
import skip.ui.Gesture
import skip.ui.GestureMask
import skip.ui.Group
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.HorizontalEdge
import skip.ui.HoverPhase
import skip.ui.KeyEquivalent
import skip.ui.KeyboardShortcut
import skip.ui.LabelStyle
import skip.ui.LabeledContentStyle
import skip.ui.LayoutDirectionBehavior
import skip.ui.ListItemTint
import skip.ui.ListSectionSpacing
import skip.ui.ListStyle
import skip.ui.LocalizedStringKey
import skip.ui.MatchedGeometryProperties
import skip.ui.Material3BottomAppBarOptions
import skip.ui.Material3ButtonOptions
import skip.ui.Material3NavigationBarOptions
import skip.ui.Material3RippleOptions
import skip.ui.Material3SegmentedButtonOptions
import skip.ui.Material3TextFieldOptions
import skip.ui.Material3TextOptions
import skip.ui.Material3TopAppBarOptions
import skip.ui.MenuActionDismissBehavior
import skip.ui.MenuOrder
import skip.ui.MenuStyle
import skip.ui.Namespace
import skip.ui.NavDisplayTransitionOptions
import skip.ui.NavigationBarItem
import skip.ui.NavigationSplitViewStyle
import skip.ui.PickerStyle
import skip.ui.PreferenceKey
import skip.ui.PresentationAdaptation
import skip.ui.PresentationBackgroundInteraction
import skip.ui.PresentationContentInteraction
import skip.ui.PresentationDetent
import skip.ui.ProgressView
import skip.ui.ProgressViewStyle
import skip.ui.RedactionReasons
import skip.ui.Renderable
import skip.ui.SafeAreaRegions
import skip.ui.ScenePadding
import skip.ui.ScenePhase
import skip.ui.ScrollBounceBehavior
import skip.ui.ScrollDismissesKeyboardMode
import skip.ui.ScrollEdgeEffectStyle
import skip.ui.ScrollIndicatorVisibility
import skip.ui.ScrollTargetBehavior
import skip.ui.ScrollView
import skip.ui.SearchFieldPlacement
import skip.ui.SearchToolbarBehavior
import skip.ui.SensoryFeedback
import skip.ui.Shape
import skip.ui.ShapeStyle
import skip.ui.Spacer
import skip.ui.SpringLoadingBehavior
import skip.ui.State
import skip.ui.SubmitLabel
import skip.ui.SubmitTriggers
import skip.ui.SymbolColorRenderingMode
import skip.ui.SymbolRenderingMode
import skip.ui.SymbolVariableValueMode
import skip.ui.SymbolVariants
import skip.ui.TabBarMinimizeBehavior
import skip.ui.TabPlacement
import skip.ui.TabViewStyle
import skip.ui.TableStyle
import skip.ui.Text
import skip.ui.TextAlignment
import skip.ui.TextEditorStyle
import skip.ui.TextFieldStyle
import skip.ui.TextInputAutocapitalization
import skip.ui.TextInputFormattingControlPlacement
import skip.ui.TextSelectability
import skip.ui.ToggleStyle
import skip.ui.ToolbarPlacement
import skip.ui.ToolbarRole
import skip.ui.ToolbarTitleDisplayMode
import skip.ui.UIKeyboardType
import skip.ui.UITextContentType
import skip.ui.UnitPoint
import skip.ui.VStack
import skip.ui.VerticalAlignment
import skip.ui.VerticalEdge
import skip.ui.View
import skip.ui.ViewModifier
import skip.ui.Visibility
import skip.ui.linvokeComposable

/**
 * Behaves as a value: scopy and the copy constructor wrap each current state value in a new
 * holder, so a copy starts out equal but shares no State holder with the original. The timer
 * publisher is the one thing passed on by reference. Reads and writes through the properties below
 * go to whichever holder is installed at that moment, which after Evaluate is the remembered one.
 */
internal class BattlesPlaceholderView: View, MutableStruct {

    /**
     * Bound to the caller's settings. Here only the soundtrack is read, to restart menu music when
     * a replay closes, and the whole settings object is handed to the battle screen.
     */
    private var _settings: Bindable<GameSettings>
    /**
     * Called by the footer's back action after the back-button sound; nothing else in this view
     * leaves the screen.
     */
    internal var onBack: Function0<Unit>

    /**
     * Assigned from the environment on each Evaluate. body and the timer handler read it, so any
     * read before the first Evaluate throws UninitializedPropertyAccessException.
     */
    private lateinit var scenePhase: ScenePhase

    /**
     * Bookkeeping fields that MutableStruct requires; nothing in this class reads or changes them
     * beyond these defaults.
     */
    override var smutatingcount = 0
    override var supdate: ((Any) -> Unit)? = null

    /**
     * Starts as an empty Environment holder and is filled in Evaluate from the GoldStore
     * environment object; reward deliveries credit gold through it.
     */
    private var _goldStore: Environment<GoldStore> = Environment()
    /**
     * Both managers are the shared singletons. body watches gameCenter.pendingBattleLaunchContext
     * and saveSlots.activeSlot through these bindings, and every operation reads the active slot
     * from saveSlots.
     */
    private var _gameCenter: Bindable<GameCenterManager> = Bindable(GameCenterManager.shared)
    private var _saveSlots: Bindable<SaveSlotManager> = Bindable(SaveSlotManager.shared)
    /**
     * The ranked profile, leaderboards and mystery-box quest. refreshRankedHub loads it and
     * onCountChange resets it when the save slot changes.
     */
    private var _rankedHub: State<BattleRankedHubModel> = State(BattleRankedHubModel())
    private var _selectedTab: State<BattleTab> = State(BattleTab.battles)
    private var _selectedLeaderboardScope: State<BattleRankedLeaderboardScope> = State(BattleRankedLeaderboardScope.global)
    /**
     * Non-null while a battle is open. The battle screen is then composed over the lobby, timer
     * refreshes and the delayed lobby refresh are skipped, the loading spinner is hidden and menu
     * interaction sounds are off.
     */
    private var _battleLaunchContext: State<GameCenterBattleLaunchContext?> = State(null)
    /**
     * The battle whose result alert is open. The alert is composed only when this battle also
     * carries a result summary.
     */
    private var _battleResultOpponent: State<BattlePlaceholderOpponent?> = State<BattlePlaceholderOpponent?>(null)
    /**
     * Non-null while the replay playback session is on screen; setting it to null closes the
     * session.
     */
    private var _selectedBattleReplay: State<MatchReplay?> = State<MatchReplay?>(null)
    private var _battleReplayIsLoading: State<Boolean> = State(false)
    private var _isDownloadingBattleReplay: State<Boolean> = State(false)
    private var _battleReplayErrorMessage: State<String?> = State<String?>(null)
    /**
     * The battle chosen for a taunt. Non-null keeps the taunt picker open, and sendTaunt clears it
     * before doing anything else.
     */
    private var _tauntTargetBattle: State<BattlePlaceholderOpponent?> = State<BattlePlaceholderOpponent?>(null)
    /**
     * The mystery-box reward being revealed. Only one is shown at a time; acknowledging it
     * surfaces the next pending reveal for the same slot.
     */
    private var _mysteryRewardReceipt: State<CrossPlatformRankedBattleRewardReceipt?> = State<CrossPlatformRankedBattleRewardReceipt?>(null)
    private var _showingBattleRankInfo: State<Boolean> = State(false)
    /**
     * Base key of the archived history. SaveSlotManager.key turns it into the key for the active
     * slot, so each save slot keeps its own history.
     */
    private val battleHistoryEntriesBaseKey = "BattleHistoryEntries-v2"
    /**
     * Filled in the primary constructor from UserDefaults for the slot that is active at that
     * moment.
     */
    private var _battleHistoryEntries: State<Array<LocalBattleHistoryEntry>>
    /**
     * Record names whose rewards the delivery stores report as applied.
     * refreshBattleRewardRecordNames rebuilds this set; the view never persists it itself.
     */
    private var _claimedBattleRecordNames: State<Set<String>> = State(setOf())
    /**
     * Record names of reward claims still waiting among the journal's pending operations. A battle
     * listed here shows as being claimed even when this view did not start the claim.
     */
    private var _queuedBattleRewardRecordNames: State<Set<String>> = State(setOf())
    /**
     * Record name of the claim this view is running now. While it is non-null, claimBattleReward
     * refuses to start another claim.
     */
    private var _claimingBattleRecordName: State<String?> = State<String?>(null)
    /**
     * Quest id of a mystery-box claim in flight; claimMysteryBox refuses a second claim while it
     * is set.
     */
    private var _claimingMysteryQuestID: State<String?> = State<String?>(null)
    private var _battleRewardErrorMessage: State<String?> = State<String?>(null)
    private var _showingBattleStatusAlert: State<Boolean> = State(false)
    /**
     * Custom text for the status alert. When it is null the alert falls back to the manager's
     * status line.
     */
    private var _battleStatusOverride: State<String?> = State<String?>(null)
    private var _showingFriendsUnavailable: State<Boolean> = State(false)
    private var _didCopyBattleDebugReport: State<Boolean> = State(false)
    /**
     * Starts at the distant past so the 30-second throttle never holds back the first
     * refreshRankedHub call.
     */
    private var _lastRankedHubRefreshAt: State<Date> = State(Date.distantPast.sref())
    /**
     * Tick source for the automatic refresh. It is created once in the primary constructor and
     * reused by reference in copies.
     */
    private val autoRefreshTimer: Publisher<*, *>

    /**
     * Copy constructor behind scopy. Each state holder is rebuilt around the copied value, the
     * settings and the managers are rebound, and the timer publisher is reused. goldStore keeps
     * its empty initializer and scenePhase stays unset until the next Evaluate fills both.
     */
    constructor(copy: MutableStruct) {
        // Assumes the argument is another BattlesPlaceholderView; any other MutableStruct throws
        // ClassCastException here.
        @Suppress("NAME_SHADOWING", "UNCHECKED_CAST") val copy = copy as BattlesPlaceholderView
        this._settings = Bindable(copy.settings)
        this.onBack = copy.onBack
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
    private fun unwrapRankedHub(state: androidx.compose.runtime.MutableState<*>): State<BattleRankedHubModel> {
        // The cast is unchecked. A holder of the wrong element type is not caught here, only later
        // where its value is used as that type.
        @Suppress("UNCHECKED_CAST")
        return state.value as State<BattleRankedHubModel>
    }
    private fun unwrapSelectedTab(state: androidx.compose.runtime.MutableState<*>): State<BattleTab> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<BattleTab>
    }
    private fun unwrapSelectedLeaderboardScope(state: androidx.compose.runtime.MutableState<*>): State<BattleRankedLeaderboardScope> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<BattleRankedLeaderboardScope>
    }
    private fun unwrapBattleLaunchContext(state: androidx.compose.runtime.MutableState<*>): State<GameCenterBattleLaunchContext?> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<GameCenterBattleLaunchContext?>
    }
    private fun unwrapBattleResultOpponent(state: androidx.compose.runtime.MutableState<*>): State<BattlePlaceholderOpponent?> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<BattlePlaceholderOpponent?>
    }
    private fun unwrapSelectedBattleReplay(state: androidx.compose.runtime.MutableState<*>): State<MatchReplay?> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<MatchReplay?>
    }
    private fun unwrapBattleReplayIsLoading(state: androidx.compose.runtime.MutableState<*>): State<Boolean> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<Boolean>
    }
    /**
     * Builds a fresh Compose state around the current holder. Evaluate performs the same wrap
     * inline for this field, and also for showingBattleRankInfo, queuedBattleRewardRecordNames and
     * claimingMysteryQuestID.
     */
    private fun wrapIsDownloadingBattleReplay(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
        return androidx.compose.runtime.mutableStateOf(view._isDownloadingBattleReplay)
    }
    private fun unwrapIsDownloadingBattleReplay(state: androidx.compose.runtime.MutableState<*>): State<Boolean> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<Boolean>
    }
    private fun unwrapBattleReplayErrorMessage(state: androidx.compose.runtime.MutableState<*>): State<String?> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<String?>
    }
    private fun unwrapTauntTargetBattle(state: androidx.compose.runtime.MutableState<*>): State<BattlePlaceholderOpponent?> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<BattlePlaceholderOpponent?>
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
    private fun unwrapBattleHistoryEntries(state: androidx.compose.runtime.MutableState<*>): State<Array<LocalBattleHistoryEntry>> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<Array<LocalBattleHistoryEntry>>
    }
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
    private fun unwrapBattleRewardErrorMessage(state: androidx.compose.runtime.MutableState<*>): State<String?> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<String?>
    }
    private fun unwrapShowingBattleStatusAlert(state: androidx.compose.runtime.MutableState<*>): State<Boolean> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<Boolean>
    }
    private fun unwrapBattleStatusOverride(state: androidx.compose.runtime.MutableState<*>): State<String?> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<String?>
    }
    private fun unwrapShowingFriendsUnavailable(state: androidx.compose.runtime.MutableState<*>): State<Boolean> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<Boolean>
    }
    private fun unwrapDidCopyBattleDebugReport(state: androidx.compose.runtime.MutableState<*>): State<Boolean> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<Boolean>
    }
    private fun unwrapLastRankedHubRefreshAt(state: androidx.compose.runtime.MutableState<*>): State<Date> {
        @Suppress("UNCHECKED_CAST")
        return state.value as State<Date>
    }

    /**
     * Builds the lobby row model for one match. Ranked details, when present, supply the local
     * settlement, the local stake and the opponent's rank for the local role. Each missing piece
     * falls back on a plain match field, so an unranked match still gets a complete row. The
     * function changes no view state, which is why the list properties can map every summary
     * through it on each read.
     */
    fun battleOpponent(from: GameCenterTurnBasedBattleSummary): BattlePlaceholderOpponent {
        val visualDetails = from.rankedDetails.sref()
        val role = from.randomCloudRole
        val localSettlement = visualDetails?.localSettlement(role)
        val localStake = visualDetails?.localStake(role)
        val opponentRank = (visualDetails?.opponentMatch(role))
            ?.let { match -> rankFromSnapshot(match) }
        // Coins shown for a win. The settlement's direct win coins come first, then the result
        // summary's reward for the match source, then 0. Example: no settlement and a summary
        // reporting 25 gives 25; with neither present the row shows 0.
        val localBattleWinCoins = localSettlement
            ?.let { settlement -> battleOpponentRank(settlement) }
            ?: from.battleResultSummary?.localBattleWinCoinReward(from.source)
            ?: 0
        val battleTaunt = visualDetails?.opponentTaunt(role)
        // The status text. An opponent taunt, wrapped in curly quotes, takes priority over
        // everything. Without a taunt, an unfinished match shows the manager's status line and a
        // finished one shows an empty string.
        val status: String = if (battleTaunt != null) {
            "“${battleTaunt.text}”"
        } else if (from.battleResultSummary == null) {
            from.statusLine
        } else {
            ""
        }

        // Arguments are positional, and the fallbacks apply only when ranked data is missing.
        // Example: a playable match without ranked details gets 2 from the rank fallback and
        // stakes of 17 and 1; a non-playable one gets 1, 10 and 4. A match waiting for an opponent
        // gets the random-queue avatar, the label Matching and no photo. A match with a result is
        // labelled Complete, and any other match shows the time left from timeRemainingText.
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

    /**
     * Coins a claim credits. The local settlement's direct win coins are used when ranked details
     * and a settlement exist; otherwise the row's coinReward is used. Example: a settlement of 40
     * beside a coinReward of 25 pays 40.
     */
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

    /**
     * Delivery record name derived from the match id alone. The claimed and queued sets are
     * checked against this name.
     */
    private fun battleRewardRecordName(for_: BattlePlaceholderOpponent): String {
        return BattleRewardRecordIdentity.deliveryRecordName(for_.id)
    }

    /**
     * The lobby ZStack with its lifecycle hooks. Each onChange receives old and new values of one
     * of these: the manager's pending launch context, the scene phase, the active save slot, the
     * open battle's id, the selected tab, or the ranked quest. The timer publisher feeds the
     * refresh tick through onReceive. Menu interaction sounds are on only while neither a battle
     * nor a replay is open.
     */
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            ZStack(content = BattlesPlaceholderViewAction(this, 16) as () -> View)
            .originalBlitzMenuScaled()
            .navigationBarBackButtonHidden(true)
            .onAppear(BattlesPlaceholderAction(this, 16) as () -> Unit)
            .onChange(gameCenter.pendingBattleLaunchContext, BattlesPlaceholderSwitchedFunction(this, 0) as (GameCenterBattleLaunchContext?, GameCenterBattleLaunchContext?) -> Unit)
            .onChange(scenePhase, BattlesPlaceholderSwitchedFunction(this, 1) as (ScenePhase, ScenePhase) -> Unit)
            .onChange(saveSlots.activeSlot, BattlesPlaceholderSwitchedFunction(this, 2) as (Int, Int) -> Unit)
            .onChange(battleLaunchContext?.id, BattlesPlaceholderSwitchedFunction(this, 3) as (String?, String?) -> Unit)
            .onReceive(autoRefreshTimer as Publisher<Date, *>, BattlesPlaceholderViewHandler(this, 6) as (Date) -> Unit)
            .onChange(selectedTab, BattlesPlaceholderSwitchedFunction(this, 4) as (BattleTab, BattleTab) -> Unit)
            .onChange(rankedHub.profile?.quest, ::onMysteryQuestChange)
            .menuInteractionSounds(battleLaunchContext == null && selectedBattleReplay == null)
            .Compose(composectx)
        }
    }

    /**
     * Does nothing when the summary has no opponent replay reference; otherwise it starts the
     * download-and-watch flow.
     */
    private fun onWatchOpponentReplay(summary: GameCenterBattleResultSummary) {
        val reference = summary.opponentReplayReference ?: return
        downloadAndWatchBattleReplay(reference)
    }

    /**
     * Closing the result alert also clears its reward error, so the next result alert opens
     * without a stale message.
     */
    private fun onDismissBattleResult() {
        battleResultOpponent = null
        battleRewardErrorMessage = null
    }



    private fun onFriendsUnavailableDismiss() {
        showingFriendsUnavailable = false
    }

    private fun pleaseWaitBuilder(): ComposeBuilder {
        return ComposeBuilder(SwitchedComposeLambda(23))
    }


    private fun onDismissReplayError() {
        battleReplayErrorMessage = null
    }

    /**
     * Direct holder access, equivalent to the battleReplayIsLoading property.
     */
    private fun readBattleReplayIsLoading(): Boolean {
        return _battleReplayIsLoading.wrappedValue
    }

    private fun writeBattleReplayIsLoading(newValue: Boolean) {
        _battleReplayIsLoading.wrappedValue = newValue
    }

    /**
     * Clears the replay, then starts the menu music again with the soundtrack from settings.
     */
    private fun onBattleReplayClosed() {
        selectedBattleReplay = null
        MenuMusicManager.shared.startMenuMusic(settings.soundtrack)
    }

    private fun onDismissBattleRankInfo() {
        showingBattleRankInfo = false
    }

    /**
     * Adapts the alert's (opponent, taunt) order to sendTaunt's (taunt, recipient) order.
     */
    private fun onSendTaunt(opponent: BattlePlaceholderOpponent, taunt: BattleTaunt) {
        sendTaunt(taunt, opponent)
    }

    private fun onDismissTaunt() {
        tauntTargetBattle = null
    }

    private fun onAcknowledgeMysteryReward(receipt: CrossPlatformRankedBattleRewardReceipt) {
        acknowledgeMysteryRewardReveal(receipt)
    }

    /**
     * Clearing the override as well means the next status alert shows the manager's live status
     * instead of the last custom message.
     */
    private fun onDismissBattleStatusAlert() {
        showingBattleStatusAlert = false
        battleStatusOverride = null
    }

    private fun onFriendsUnavailableConfirm() {
        showingFriendsUnavailable = false
    }

    /**
     * Appear sequence: authenticate first, then recover and flush the queued operations of the
     * active slot, then reload the player state, the matches and, subject to the throttle, the
     * ranked hub.
     */
    private fun onBattlesAppear() {
        gameCenter.authenticate()
        recoverAndFlushBattleOperations()
        refreshBattles()
    }

    /**
     * Plays quest sounds only when the same quest has made progress. Example: progress going from
     * 1 to 2 while the quest is still open plays the one-win sound. Progress going from 2 to 3
     * that also turns the state completed plays the reveal sound and then the fireworks. A new
     * quest id, a null on either side, or progress that does not rise plays nothing.
     */
    private fun onMysteryQuestChange(oldQuest: BattleMysteryBoxQuest?, newQuest: BattleMysteryBoxQuest?) {
        if (oldQuest != null && newQuest != null && oldQuest.questID == newQuest.questID
            && newQuest.progress > oldQuest.progress) {
            if (oldQuest.state != BattleMysteryBoxQuestState.completed && newQuest.state == BattleMysteryBoxQuestState.completed) {
                MenuSoundManager.shared.play("SFX_UI_BattlesBattleQuestRevealed")
                MenuSoundManager.shared.play("SFX_UI_BattlesFireworks")
            } else {
                MenuSoundManager.shared.play("SFX_UI_BattlesQuestOneWin")
            }
        }
    }

    /**
     * A battle can be claimed only once it has a result summary. With a settlement for the local
     * role, the settlement's own flag decides; without one, any positive coinReward allows the
     * claim. Example: a settlement that reports no claimable reward gives false even when
     * coinReward is 20.
     */
    private fun canClaimBattleReward(battle: BattlePlaceholderOpponent): Boolean {
        if (battleRewardRecordName(battle) == null || battle.battleResultSummary == null) {
            return false
        }
        // The return inside these inline let blocks leaves canClaimBattleReward itself, so a
        // settlement that was found skips the coinReward test below.
        battle.rankedDetails.sref()?.let { details ->
            details.localSettlement(battle.randomCloudRole)?.let { settlement ->
                return settlement.hasClaimableDirectReward
            }
        }
        return battle.coinReward > 0
    }

    /**
     * Claims one battle's reward. The guards run in order: another claim in progress, a record
     * already applied, then whether the battle can be claimed. A failing guard ends the call with
     * no message. Matches that have a relay record name take the queued cloud path; all others are
     * delivered directly as native Game Center rewards.
     */
    private fun claimBattleReward(battle: BattlePlaceholderOpponent) {
        if (claimingBattleRecordName != null) return
        val recordName = battleRewardRecordName(battle)
        if (recordName == null || claimedBattleRecordNames.contains(recordName) || !canClaimBattleReward(battle)) return
        // The return inside let exits claimBattleReward, so a relayed battle never reaches the
        // native path below.
        randomCloudRecordName(battle.id)?.let {
            claimRandomCloudBattleReward(it, battle.isRankedBattle)
            return
        }
        // Native path, given the delivery record name and the coin amount from battleRewardCoins.
        claimNativeGameCenterBattleReward(battle.id, recordName, battleRewardCoins(battle))
    }

    /**
     * Claims the completed mystery box. The claim is written to the operation queue first. Only
     * when that succeeds are the in-flight marker set and the asynchronous claim started with the
     * same identity and quest. A failed enqueue shows an error and leaves the marker clear, so the
     * player can try again.
     */
    internal fun claimMysteryBox() {
        val quest = rankedHub.profile?.quest
        if (quest == null || quest.state != BattleMysteryBoxQuestState.completed) return
        val triggerRecordName = quest.triggerBattleRecordName
        // Stops when the quest has no trigger record, an empty trigger record or an empty id, or
        // when a claim is already in flight.
        if (triggerRecordName == null || triggerRecordName.isEmpty || quest.questID.isEmpty || claimingMysteryQuestID != null) return
        val identity = currentRandomBattleIdentity()
        try {
            BattleOperationFlushCoordinator.shared.enqueueRankedMysteryBoxClaim(triggerRecordName, quest.questID, identity)
        } catch (error: Throwable) {
            error.aserror()
            battleRewardErrorMessage = "MYSTERY BOX CLAIM COULD NOT BE SAVED. TRY AGAIN."
            return
        }
        // The marker is set only after the enqueue has succeeded, so a failed save never leaves
        // the box looking as if it were being claimed.
        claimingMysteryQuestID = quest.questID
        battleRewardErrorMessage = null
        `BattlesPlaceholderView$claimMysteryBox$1`.start(this, identity, quest)
    }
    /**
     * Holds whatever Evaluate last read from the environment.
     */
    internal var goldStore: GoldStore
        get() = _goldStore.wrappedValue
        set(newValue) {
            _goldStore.wrappedValue = newValue
        }
    internal var gameCenter: GameCenterManager
        get() = _gameCenter.wrappedValue
        set(newValue) {
            _gameCenter.wrappedValue = newValue
        }
    internal var saveSlots: SaveSlotManager
        get() = _saveSlots.wrappedValue
        set(newValue) {
            _saveSlots.wrappedValue = newValue
        }
    private var rankedHub: BattleRankedHubModel
        get() = _rankedHub.wrappedValue
        set(newValue) {
            _rankedHub.wrappedValue = newValue
        }
    private var selectedTab: BattleTab
        get() = _selectedTab.wrappedValue
        set(newValue) {
            _selectedTab.wrappedValue = newValue
        }
    private var selectedLeaderboardScope: BattleRankedLeaderboardScope
        get() = _selectedLeaderboardScope.wrappedValue
        set(newValue) {
            _selectedLeaderboardScope.wrappedValue = newValue
        }
    /**
     * Writes go through the holder, so assigning here changes the id that body watches; null
     * closes the battle screen.
     */
    private var battleLaunchContext: GameCenterBattleLaunchContext?
        get() = _battleLaunchContext.wrappedValue.sref({ BattlesPlaceholderViewHandler(this, 13).invoke(it) })
        set(newValue) {
            _battleLaunchContext.wrappedValue = newValue.sref()
        }
    private var battleResultOpponent: BattlePlaceholderOpponent?
        get() = _battleResultOpponent.wrappedValue.sref({ BattlesPlaceholderViewHandler(this, 10).invoke(it) })
        set(newValue) {
            _battleResultOpponent.wrappedValue = newValue.sref()
        }



    internal var battleReplayErrorMessage: String?
        get() = _battleReplayErrorMessage.wrappedValue
        set(newValue) {
            _battleReplayErrorMessage.wrappedValue = newValue
        }

    private fun downloadAndWatchBattleReplay(reference: MatchReplayRemoteReference) {
        if (isDownloadingBattleReplay) {
            return
        }
        isDownloadingBattleReplay = true
        battleReplayErrorMessage = null
        `BattlesPlaceholderView$downloadAndWatchBattleReplay$1`.start(this, reference)
    }
    /**
     * Drives the replay session overlay; showingBattleReplaySession is derived from it.
     */
    internal var selectedBattleReplay: MatchReplay?
        get() = _selectedBattleReplay.wrappedValue.sref({ BattlesPlaceholderViewHandler(this, 15).invoke(it) })
        set(newValue) {
            _selectedBattleReplay.wrappedValue = newValue.sref()
        }
    private var battleReplayIsLoading: Boolean
        get() = _battleReplayIsLoading.wrappedValue
        set(newValue) {
            _battleReplayIsLoading.wrappedValue = newValue
        }
    internal var isDownloadingBattleReplay: Boolean
        get() = _isDownloadingBattleReplay.wrappedValue
        set(newValue) {
            _isDownloadingBattleReplay.wrappedValue = newValue
        }

    /**
     * False when there is no record name. Otherwise it tests membership in the applied set that
     * refreshBattleRewardRecordNames rebuilds.
     */
    private fun isBattleRewardClaimed(battle: BattlePlaceholderOpponent): Boolean {
        val recordName = battleRewardRecordName(battle)
        if (recordName == null) {
            return false
        }
        return claimedBattleRecordNames.contains(recordName)
    }

    /**
     * True while this view is claiming the record, or while a claim for it is still pending in the
     * journal. Example: after a restart claimingBattleRecordName is null, yet a claim still
     * waiting in the journal keeps the battle shown as being claimed.
     */
    private fun isClaimingBattleReward(battle: BattlePlaceholderOpponent): Boolean {
        val recordName = battleRewardRecordName(battle)
        if (recordName == null) {
            return false
        }
        return claimingBattleRecordName == recordName || queuedBattleRewardRecordNames.contains(recordName)
    }
    /**
     * Read by isBattleRewardClaimed and claimBattleReward; refreshBattleRewardRecordNames replaces
     * it as a whole.
     */
    internal var claimedBattleRecordNames: Set<String>
        get() = _claimedBattleRecordNames.wrappedValue.sref({ BattlesPlaceholderViewHandler(this, 11).invoke(it) })
        set(newValue) {
            _claimedBattleRecordNames.wrappedValue = newValue.sref()
        }
    internal var queuedBattleRewardRecordNames: Set<String>
        get() = _queuedBattleRewardRecordNames.wrappedValue.sref({ BattlesPlaceholderViewHandler(this, 7).invoke(it) })
        set(newValue) {
            _queuedBattleRewardRecordNames.wrappedValue = newValue.sref()
        }
    internal var claimingBattleRecordName: String?
        get() = _claimingBattleRecordName.wrappedValue
        set(newValue) {
            _claimingBattleRecordName.wrappedValue = newValue
        }
    internal var claimingMysteryQuestID: String?
        get() = _claimingMysteryQuestID.wrappedValue
        set(newValue) {
            _claimingMysteryQuestID.wrappedValue = newValue
        }
    internal var battleRewardErrorMessage: String?
        get() = _battleRewardErrorMessage.wrappedValue
        set(newValue) {
            _battleRewardErrorMessage.wrappedValue = newValue
        }
    private var tauntTargetBattle: BattlePlaceholderOpponent?
        get() = _tauntTargetBattle.wrappedValue.sref({ BattlesPlaceholderViewHandler(this, 12).invoke(it) })
        set(newValue) {
            _tauntTargetBattle.wrappedValue = newValue.sref()
        }
    private var mysteryRewardReceipt: CrossPlatformRankedBattleRewardReceipt?
        get() = _mysteryRewardReceipt.wrappedValue.sref({ BattlesPlaceholderViewHandler(this, 14).invoke(it) })
        set(newValue) {
            _mysteryRewardReceipt.wrappedValue = newValue.sref()
        }
    private var showingBattleRankInfo: Boolean
        get() = _showingBattleRankInfo.wrappedValue
        set(newValue) {
            _showingBattleRankInfo.wrappedValue = newValue
        }
    private var showingBattleStatusAlert: Boolean
        get() = _showingBattleStatusAlert.wrappedValue
        set(newValue) {
            _showingBattleStatusAlert.wrappedValue = newValue
        }
    private var battleStatusOverride: String?
        get() = _battleStatusOverride.wrappedValue
        set(newValue) {
            _battleStatusOverride.wrappedValue = newValue
        }
    private var showingFriendsUnavailable: Boolean
        get() = _showingFriendsUnavailable.wrappedValue
        set(newValue) {
            _showingFriendsUnavailable.wrappedValue = newValue
        }
    private var didCopyBattleDebugReport: Boolean
        get() = _didCopyBattleDebugReport.wrappedValue
        set(newValue) {
            _didCopyBattleDebugReport.wrappedValue = newValue
        }
    /**
     * Stamp of the last ranked-hub load that got past the throttle. onCountChange resets it to the
     * distant past.
     */
    private var lastRankedHubRefreshAt: Date
        get() = _lastRankedHubRefreshAt.wrappedValue.sref({ BattlesPlaceholderViewHandler(this, 5).invoke(it) })
        set(newValue) {
            _lastRankedHubRefreshAt.wrappedValue = newValue.sref()
        }
    /**
     * The archive list. archiveBattleResult and removeBattleFromHistory save it after each change,
     * and onCountChange reloads it for a new slot.
     */
    private var battleHistoryEntries: Array<LocalBattleHistoryEntry>
        get() = _battleHistoryEntries.wrappedValue.sref({ BattlesPlaceholderViewHandler(this, 1).invoke(it) })
        set(newValue) {
            _battleHistoryEntries.wrappedValue = newValue.sref()
        }

    /**
     * Delivers the reward of a match without a relay record straight into the gold store. The
     * receipt carries a receipt record name scoped to the slot, the delivery record name, the
     * player, the slot, the coins and a timestamp in milliseconds. The try/finally with
     * deferaction clears the claiming marker on every exit after the marker was set, a thrown
     * delivery included. The early exit for an invalid record name happens before the marker is
     * set and leaves it untouched.
     */
    private fun claimNativeGameCenterBattleReward(matchID: String, deliveryRecordName: String, coins: Int) {
        // Clears the claiming marker once the delivery attempt has finished.
        var deferaction: (() -> Unit)? = null
        try {
            val identity = currentRandomBattleIdentity()
            val recordName = BattleRewardRecordIdentity.localGameCenterReceiptRecordName(matchID, identity.saveSlot)
            // A null receipt name means the claim cannot be made, so the error shows without the
            // claiming marker ever being set.
            if (recordName == null) {
                battleRewardErrorMessage = "BATTLE REWARD DATA IS INVALID."
                return
            }
            // Timestamp in milliseconds: the seconds since 1970 times 1000, rounded. Example:
            // 12.3456 seconds becomes 12346.
            val receipt = CrossPlatformBattleRewardReceipt(recordName, deliveryRecordName, identity.playerID, identity.saveSlot, Long(coins), Long((Date.now.timeIntervalSince1970 * 1000.0).rounded()))
            // Gold before delivery, compared afterwards so the collect sound plays only when the
            // delivery actually raised the balance.
            val previousGold = goldStore.gold
            claimingBattleRecordName = deliveryRecordName
            battleRewardErrorMessage = null
            // Installed only after the marker is set, so the finally block clears only what this
            // call set.
            deferaction = {
                claimingBattleRecordName = null
            }
            try {
                BattleRewardDeliveryStore.shared.deliver(receipt, goldStore)
                refreshBattleRewardRecordNames()
                if (goldStore.gold > previousGold) {
                    MenuSoundManager.shared.play("GOLD_COLLECT")
                }
                // Reloads the matches once the gold has been credited.
                gameCenter.loadTurnBasedBattles()
            } catch (error: Throwable) {
                error.aserror()
                // The record sets are refreshed on failure too, so they reflect whatever the
                // stores recorded before the error.
                refreshBattleRewardRecordNames()
                battleRewardErrorMessage = "BATTLE REWARD COULD NOT BE DELIVERED. TRY AGAIN."
            }
        } finally {
            deferaction?.invoke()
        }
    }

    /**
     * Queues a claim for a relayed match and finishes it in the background. Enqueueing comes
     * first; if it throws, an error shows and no marker or task is set up.
     */
    private fun claimRandomCloudBattleReward(recordName: String, isRanked: Boolean) {
        val identity = currentRandomBattleIdentity()
        try {
            if (isRanked) {
                BattleOperationFlushCoordinator.shared.enqueueRankedRewardClaim(recordName, identity)
            } else {
                BattleOperationFlushCoordinator.shared.enqueueRewardClaim(recordName, identity)
            }
            // The queued set is updated at once, so the row shows the claim as pending before the
            // journal is read again.
            queuedBattleRewardRecordNames.insert(recordName)
        } catch (error: Throwable) {
            error.aserror()
            battleRewardErrorMessage = "BATTLE REWARD COULD NOT BE SAVED. TRY AGAIN."
            return
        }
        // The marker is set only after a successful enqueue, mirroring claimMysteryBox.
        claimingBattleRecordName = recordName
        battleRewardErrorMessage = null
        val profile = TournamentPlayerIdentityStore.shared.currentProfile
        // The background task runs the claim with the identity and profile captured now, refreshes
        // the record sets, and then clears the marker only if it still names this record.
        // onCountChange may already have cleared it, and a later claim may have set a different
        // name since.
        Task(isMainActor = true) { ->
            claimRandomCloudBattleReward(identity, profile, recordName)
            refreshBattleRewardRecordNames()
            if (claimingBattleRecordName == recordName) {
                claimingBattleRecordName = null
            }
        }
    }

    /**
     * Identity attached to battle operations: the current tournament profile's id, display name
     * and avatar, the app build identifier and the active save slot. Because the slot is read at
     * this moment, operations started before a slot change carry the old slot.
     */
    private fun currentRandomBattleIdentity(): RandomBattlePlayerIdentity {
        val profile = TournamentPlayerIdentityStore.shared.currentProfile
        return RandomBattlePlayerIdentity(profile.playerID, profile.displayName, profile.avatarPNGData, GameCenterManager.currentAppBuildIdentifier, saveSlots.activeSlot)
    }

    /**
     * The BATTLE FRIENDS action only opens the prompt saying friend invitations are not available
     * here.
     */
    private fun findBattleOpponents() {
        showingFriendsUnavailable = true
    }

    /**
     * History rows, with the most recently archived first, rebuilt from the stored entries on
     * every read.
     */
    private val battleHistoryBattles: Array<BattlePlaceholderOpponent>
        get() = battleHistoryEntries.sorted { lhs, rhs -> sortsHistoryEntryBefore(lhs, rhs) }.map { historicalBattleOpponent(it) }


    /**
     * Text of the status alert. An override that is set wins. Otherwise the manager's status is
     * trimmed of whitespace and newlines, and an empty result gives SEARCHING FOR OPPONENT.
     * Example: a status of two spaces and a newline shows SEARCHING FOR OPPONENT.
     */
    private val battleStatusAlertText: String
        get() {
            val battleStatusOverride = this.battleStatusOverride
            if (battleStatusOverride != null) {
                return battleStatusOverride
            }
            val status = gameCenter.turnBasedBattleStatusText.trimmingCharacters(CharacterSet.whitespacesAndNewlines)
            return if (status.isEmpty) "SEARCHING FOR OPPONENT" else status
        }


    /**
     * Ids of archived battles, recomputed on each read. openTurnBasedBattle leaves out every match
     * listed here.
     */
    private val historicalBattleIDs: Set<String>
        get() = Set(battleHistoryEntries.map { historicalBattleId(it) })

    /**
     * Matches waiting on the opponent: no result, not ended, and not playable by the local player.
     */
    private val opponentTurnBattles: Array<BattlePlaceholderOpponent>
        get() = gameCenter.turnBasedBattleMatches.filter(this::isOpponentTurnBattle).map(this::battleOpponent)


    /**
     * Matches the local player can play: no result, not ended, playable. A match with no result
     * that has ended is in neither this list nor opponentTurnBattles.
     */
    private val playerTurnBattles: Array<BattlePlaceholderOpponent>
        get() = gameCenter.turnBasedBattleMatches.filter { summary -> summary.battleResultSummary == null && !summary.isEnded && summary.isPlayable }.map(this::battleOpponent)

    // Finished battles wait in the lobby with their results until they are archived into history.
    private val finishedBattles: Array<BattlePlaceholderOpponent>
        get() = gameCenter.turnBasedBattleMatches.filter(BattlesPlaceholderViewHandler(this, 3) as (GameCenterTurnBasedBattleSummary) -> Boolean).map(this::battleOpponent)


    /**
     * Subtitle under an empty player-turn list. A meaningful status is shown lowercased, while
     * transient confirmations and result announcements fall back to the default prompt. Example:
     * BATTLE SENT and BATTLE WON both give the default; OPPONENT TURN TIMED OUT gives opponent
     * turn timed out.
     */
    private val yourTurnEmptySubtitle: String
        get() {
            val status = gameCenter.turnBasedBattleStatusText
            if (!status.isEmpty && !isTransientBattleStatus(status) && !isBattleResultStatus(status)) {
                return status.lowercased()
            }
            return "find a real opponent to start a match"
        }

    /**
     * A journal read that throws counts as having no pending operations, so the answer is false
     * rather than an error.
     */
    internal fun hasQueuedMysteryBoxClaim(questID: String, saveSlot: Int): Boolean {
        val operations = (try {
            BattleOperationJournalStore.shared.pendingOperations(saveSlot)
        } catch (_: Throwable) {
            null
        }) ?: arrayOf<CrossPlatformBattleOperation>()
        return operations.contains { operation ->
            operation.kind == CrossPlatformBattleOperationKind.claimRankedMysteryBox && operation.questID == questID
        }
    }

    /**
     * Substring test on the lowercased status. Example: OPPONENT WON and BATTLE COMPLETE match.
     * WONDERFUL matches nothing, because each check needs either a leading space or the word
     * battle.
     */
    private fun isBattleResultStatus(status: String): Boolean {
        val lowercased = status.lowercased()
        return lowercased.contains(" won") || lowercased.contains(" tied") || lowercased.contains("battle tied") || lowercased.contains("battle complete")
    }

    private fun isOpponentTurnBattle(summary: GameCenterTurnBasedBattleSummary): Boolean {
        return summary.battleResultSummary == null && !summary.isEnded && !summary.isPlayable
    }

    /**
     * Exact, case-sensitive match against the five fixed confirmations; battle sent in lower case
     * does not count as transient.
     */
    private fun isTransientBattleStatus(status: String): Boolean {
        when (status) {
            "BATTLE QUEUED", "BATTLE UPDATED", "BATTLE SAVED", "BATTLE DELETED", "BATTLE SENT" -> return true
            else -> return false
        }
    }

    /**
     * Relay record name for a match id. Null sends reward claims down the native path and makes
     * sendTaunt refuse the taunt.
     */
    private fun randomCloudRecordName(from: String): String? {
        return BattleRewardRecordIdentity.relayRecordName(from)
    }


    /**
     * Writes the history under the active slot's key. If encoding throws, nothing is written and
     * the history stored earlier remains.
     */
    private fun saveBattleHistoryEntries() {
        var encoded: Data? = null
        try {
            encoded = JSONEncoder().encode(battleHistoryEntries)
        } catch (_: Throwable) { }
        // Only encoded data reaches UserDefaults; a failed encode never clears the stored history.
        encoded?.let {
            UserDefaults.standard.set(it, SaveSlotManager.shared.key(battleHistoryEntriesBaseKey))
        }
    }

    /**
     * Missing data and data that fails to decode both give an empty history, so an unreadable
     * entry list starts that slot's history over.
     */
    private fun loadBattleHistoryEntries(): Array<LocalBattleHistoryEntry> {
        val data = UserDefaults.standard.data(forKey = SaveSlotManager.shared.key(battleHistoryEntriesBaseKey)) ?: return arrayOf()
        return try {
            JSONDecoder().decode(Array::class, elementType = LocalBattleHistoryEntry::class, from = data)
        } catch (_: Throwable) {
            arrayOf()
        }
    }

    // A battle without a result summary has nothing to archive. An archived battle replaces any
    // earlier entry with its id.
    private fun archiveBattleResult(battle: BattlePlaceholderOpponent) {
        val entry = try { LocalBattleHistoryEntry(battle) } catch (_: NullReturnException) { return }
        // Removing matches first and appending afterwards keeps one entry per id. Display order
        // comes from archivedAt, not from list position.
        battleHistoryEntries.removeAll { isSameHistoryEntry(entry, it) }
        battleHistoryEntries.append(entry)
        saveBattleHistoryEntries()
    }

    /**
     * Hides the receipt only if it is the one on screen, then tells the ranked store the reveal
     * was seen, logging any failure. Finally it surfaces the next pending reveal for the receipt's
     * slot, so reveals appear one after another.
     */
    private fun acknowledgeMysteryRewardReveal(receipt: CrossPlatformRankedBattleRewardReceipt) {
        if (mysteryRewardReceipt == receipt) mysteryRewardReceipt = null
        try {
            RankedBattleRewardDeliveryStore.shared.acknowledgeMysteryReveal(receipt.receiptRecordName, forSaveSlot = receipt.saveSlot)
        } catch (error: Throwable) {
            error.aserror()
        }
        // Runs even when the acknowledgement threw, so a failed acknowledgement can show the same
        // receipt again.
        surfacePendingMysteryRewardReveal(receipt.saveSlot)
    }

    // The playback session is open while a replay is selected; closing it drops the replay.
    private var showingBattleReplaySession: Boolean
        get() = selectedBattleReplay != null
        set(newValue) {
            // Setting true is ignored; the session opens only when a replay is assigned.
            if (!newValue) selectedBattleReplay = null
        }

    /**
     * Deletes the battle's entries and saves at once, so a swipe-delete lasts across launches.
     */
    private fun removeBattleFromHistory(battle: BattlePlaceholderOpponent) {
        battleHistoryEntries.removeAll { entry -> BattlePlaceholderOpponentLambda(battle, 3).invoke(entry) as Boolean }
        saveBattleHistoryEntries()
    }

    /**
     * Leaves an open battle and returns to the lobby. The flag is read before the context is
     * cleared. When a battle was open, clearing it changes the id that body watches, so a direct
     * refresh runs only when nothing was open.
     */
    fun returnToBattleLobby() {
        val shouldRefreshAfterReturningToLobby = battleLaunchContext == null
        showingBattleStatusAlert = false
        battleLaunchContext = null
        if (shouldRefreshAfterReturningToLobby) {
            refreshBattlesAfterReturningToLobby()
        }
    }

    /**
     * Refreshes now and once more 800 ms later, skipping the second pass if a battle was launched
     * in between.
     */
    private fun refreshBattlesAfterReturningToLobby() {
        refreshBattles()
        Task(isMainActor = true) {
            try {
                Task.sleep(Duration.milliseconds(800))
            } catch (_: Throwable) { }
            // A cancelled sleep is swallowed above, so this check still runs after a cancellation.
            if (battleLaunchContext == null) refreshBattles()
        }
    }

    /**
     * Recovery for the active slot, in two phases. The synchronous phase restarts interrupted
     * journal operations, finishes pending legacy and ranked deliveries, and refreshes the record
     * sets; the first step that throws skips the remaining ones and shows the retry message. A
     * main-actor task then flushes tournament submissions, refreshes the record sets and flushes
     * the journal.
     */
    private fun recoverAndFlushBattleOperations() {
        // The slot, and the profile below, are captured before the task starts, so a slot switch
        // while it runs still finishes the old slot's work.
        val slot = saveSlots.activeSlot
        try {
            BattleOperationFlushCoordinator.shared.recoverInterruptedOperations(slot)
            BattleRewardDeliveryStore.shared.recoverPendingDeliveries(slot, goldStore)
            RankedBattleRewardDeliveryStore.shared.recoverPendingDeliveries(slot, goldStore)
            refreshBattleRewardRecordNames()
        } catch (error: Throwable) {
            error.aserror()
            battleRewardErrorMessage = "BATTLE REWARDS WILL RETRY AUTOMATICALLY."
        }
        // Runs whether or not the synchronous phase failed, so a pending reveal can appear without
        // waiting for the flush.
        surfacePendingMysteryRewardReveal(slot)
        val playerProfile = TournamentPlayerIdentityStore.shared.currentProfile
        Task(isMainActor = true) {
            try {
                TournamentSubmissionFlusher.shared.flushPending(BattleRewardDeliveryStore.shared, slot)
                TournamentSubmissionFlusher.shared.flushPending(BattleRewardDeliveryStore.shared, slot, playerProfile)
            } catch (error: Throwable) {
                error.aserror()
                battleRewardErrorMessage = "BATTLE REWARDS WILL RETRY AUTOMATICALLY."
            }
            try {
                refreshBattleRewardRecordNames()
                // The flush reports the ranked receipts it delivered. The last one carrying a
                // mystery box is shown directly, and presentMysteryRewardReceipt ignores it if the
                // active slot has changed. If none carries one, a pending reveal from the store is
                // surfaced instead.
                val outcome = BattleOperationFlushCoordinator.shared.flush(slot, playerProfile, goldStore)
                val pushedMysteryReceipt = outcome.deliveredRankedRewardReceipts.lastOrNull { it.mysteryBox != null }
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

    /**
     * Rebuilds both reward sets for the active slot from the stores. Applied names from the legacy
     * and ranked delivery stores are merged, and queued names come from the journal's pending
     * operations. Any store read that throws counts as empty. Example: legacy applied {a}, ranked
     * applied {b} and a journal holding a reward claim for c plus a taunt give claimed {a, b} and
     * queued {c}.
     */
    fun refreshBattleRewardRecordNames() {
        var legacyNames: Array<String>? = null
        try { legacyNames = BattleRewardDeliveryStore.shared.appliedBattleRecordNames(saveSlots.activeSlot) } catch (_: Throwable) { }
        // The legacy names replace the whole set first, so names from an earlier slot do not
        // linger.
        claimedBattleRecordNames = Set(legacyNames ?: arrayOf<String>())
        var rankedNames: Array<String>? = null
        try { rankedNames = RankedBattleRewardDeliveryStore.shared.appliedBattleRecordNames(saveSlots.activeSlot) } catch (_: Throwable) { }
        claimedBattleRecordNames.formUnion(rankedNames ?: arrayOf<String>())
        var pendingOperations: Array<CrossPlatformBattleOperation>? = null
        try {
            pendingOperations = BattleOperationJournalStore.shared.pendingOperations(saveSlots.activeSlot)
        } catch (_: Throwable) { }
        // Only reward-claim operations contribute a queued record name.
        val queuedNames = (pendingOperations ?: arrayOf<CrossPlatformBattleOperation>()).compactMap { operation -> operationRecordName(operation) }
        queuedBattleRewardRecordNames = Set(queuedNames)
    }

    /**
     * Full refresh: player state, then the match list, then the ranked hub through its 30-second
     * throttle.
     */
    fun refreshBattles() {
        gameCenter.refreshPlayerState()
        gameCenter.loadTurnBasedBattles()
        refreshRankedHub(force = false)
    }

    /**
     * Loads the ranked hub unless the last load started less than 30 seconds ago; force skips the
     * check. Example: with the last load at t, a call at t+12 returns early and a call at t+31
     * loads. The stamp is written before the load starts, so even a failing load holds further
     * calls back for 30 seconds.
     */
    fun refreshRankedHub(force: Boolean) {
        val refreshedAt = Date.now.sref()
        if (!force && refreshedAt.timeIntervalSince(lastRankedHubRefreshAt) < 30.0) return
        lastRankedHubRefreshAt = refreshedAt
        val playerIdentity = currentRandomBattleIdentity()
        Task(isMainActor = true) {
            rankedHub.load(identity = playerIdentity)
        }
    }

    /**
     * Sends a taunt through the operation queue. The picker closes first. A battle without a relay
     * record, or a failed enqueue, shows a status alert with the reason. After a successful
     * enqueue, a background task flushes tournament submissions and the journal for the slot that
     * is active when the task runs. Flush errors are dropped here; the next recovery pass flushes
     * again.
     */
    private fun sendTaunt(taunt: BattleTaunt, to: BattlePlaceholderOpponent) {
        tauntTargetBattle = null
        val relayBattleRecordName = randomCloudRecordName(to.id)
        if (relayBattleRecordName == null) {
            battleStatusOverride = "THIS BATTLE CANNOT RECEIVE A TAUNT."
            showingBattleStatusAlert = true
            return
        }
        val playerIdentity = currentRandomBattleIdentity()
        // The taunt is enqueued before any network work, so the failure message can name saving as
        // the problem.
        try {
            BattleOperationFlushCoordinator.shared.enqueueRankedTaunt(taunt = taunt, recordName = relayBattleRecordName, identity = playerIdentity)
        } catch (error: Throwable) {
            error.aserror()
            battleStatusOverride = "TAUNT COULD NOT BE SAVED. TRY AGAIN."
            showingBattleStatusAlert = true
            return
        }
        val identity = TournamentPlayerIdentityStore.shared.currentProfile
        Task(isMainActor = true) {
            val slot = saveSlots.activeSlot
            TournamentSubmissionFlusher.shared.flushPending(BattleRewardDeliveryStore.shared, slot, identity)
            try {
                BattleOperationFlushCoordinator.shared.flush(slot, identity, goldStore)
            } catch (_: Throwable) { }
        }
    }

    /**
     * Writes the holder directly. The JvmName keeps this function's JVM name apart from the setter
     * generated for the property of the same name.
     */
    @JvmName("setSelectedLeaderboardScopeDirectly") private fun setSelectedLeaderboardScope(newValue: BattleRankedLeaderboardScope) {
        _selectedLeaderboardScope.wrappedValue = newValue
    }

    @JvmName("setSelectedTabDirectly") private fun setSelectedTab(newValue: BattleTab) {
        _selectedTab.wrappedValue = newValue
    }

    @JvmName("setShowingBattleRankInfoDirectly") private fun setShowingBattleRankInfo(newValue: Boolean) {
        _showingBattleRankInfo.wrappedValue = newValue
    }

    /**
     * Writes the holder directly; startAutomaticBattle uses it to show the status alert.
     */
    internal fun setShowingBattleStatusAlert(newValue: Boolean) {
        _showingBattleStatusAlert.wrappedValue = newValue
    }

    @JvmName("setShowingFriendsUnavailableDirectly") private fun setShowingFriendsUnavailable(newValue: Boolean) {
        _showingFriendsUnavailable.wrappedValue = newValue
    }

    @JvmName("setTauntTargetBattleDirectly") private fun setTauntTargetBattle(newValue: BattlePlaceholderOpponent?) {
        _tauntTargetBattle.wrappedValue = newValue.sref()
    }

    /**
     * Clears any custom text first so the alert shows the manager's live status, shows the alert,
     * then starts the automatic turn-based battle.
     */
    private fun startAutomaticBattle() {
        battleStatusOverride = null
        setShowingBattleStatusAlert(true)
        gameCenter.startAutomaticTurnBasedBattle()
    }

    // Shows a receipt a flush has just delivered, while its slot is the active one.
    private fun presentMysteryRewardReceipt(receipt: CrossPlatformRankedBattleRewardReceipt, forSaveSlot: Int) {
        // A receipt delivered for a slot that is no longer active is not shown.
        if (saveSlots.activeSlot == forSaveSlot) mysteryRewardReceipt = receipt
    }

    /**
     * Shows the first pending reveal for the slot, but only while that slot is active and no
     * receipt is already on screen. An empty pending list leaves nothing shown, and a store error
     * is logged and reported as a retry message.
     */
    internal fun surfacePendingMysteryRewardReveal(forSaveSlot: Int) {
        if (saveSlots.activeSlot != forSaveSlot || mysteryRewardReceipt != null) {
            return
        }
        try {
            mysteryRewardReceipt = (RankedBattleRewardDeliveryStore.shared.pendingMysteryRevealReceipts(forSaveSlot).first)
        } catch (error: Throwable) {
            error.aserror()
            battleRewardErrorMessage = "MYSTERY BOX REVEAL WILL RETRY AUTOMATICALLY."
        }
    }

    /**
     * Label for the time left before a match times out. Example: no date gives 2 Days; 3.5 days
     * left gives 3 Days; 1.2 days gives 1 Day. Under a day, hours round up, so 5400 seconds gives
     * 2 Hours. An expired time, or anything under an hour, gives 1 Hour, because the hour count
     * never drops below 1.
     */
    private fun timeRemainingText(expiresAt: Date?): String {
        val active = expiresAt ?: return "2 Days"
        val remaining = max(0.0, active.timeIntervalSinceNow)
        // Whole days by truncation, 86400 seconds to a day; 1.9 days still counts as 1 Day.
        val days = Int(remaining / 86400.0)
        if (days >= 1) {
            return if (days == 1) "1 Day" else "${days} Days"
        }
        val hours = Int(max(1.0, ceil(remaining / 3600.0)))
        return if (hours == 1) "1 Hour" else "${hours} Hours"
    }

    // Restores the saved state holders and reads the environment before the body is evaluated.
    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): List<Renderable> {
        // Each rememberSaveable call returns the holder Compose kept from an earlier composition,
        // or on first use builds one from the init lambda around the current holder. Assigning it
        // back makes the accessors read and write the kept holder. Every assignment must finish
        // before super.Evaluate, which composes body.
        val rememberedRankedHub by rememberSaveable(stateSaver = context.stateSaver as Saver<State<BattleRankedHubModel>, Any>, init = BattlesPlaceholderAction(this, 1) as () -> androidx.compose.runtime.MutableState<State<BattleRankedHubModel>>)
        _rankedHub = rememberedRankedHub
        val rememberedSelectedTab by rememberSaveable(stateSaver = context.stateSaver as Saver<State<BattleTab>, Any>, init = BattlesPlaceholderViewAction(this, 28) as () -> androidx.compose.runtime.MutableState<State<BattleTab>>)
        _selectedTab = rememberedSelectedTab
        val rememberedSelectedLeaderboardScope by rememberSaveable(stateSaver = context.stateSaver as Saver<State<BattleRankedLeaderboardScope>, Any>, init = BattlesPlaceholderViewAction(this, 27) as () -> androidx.compose.runtime.MutableState<State<BattleRankedLeaderboardScope>>)
        _selectedLeaderboardScope = rememberedSelectedLeaderboardScope
        val rememberedBattleLaunchContext by rememberSaveable(stateSaver = context.stateSaver as Saver<State<GameCenterBattleLaunchContext?>, Any>, init = BattlesPlaceholderViewAction(this, 24) as () -> androidx.compose.runtime.MutableState<State<GameCenterBattleLaunchContext?>>)
        _battleLaunchContext = rememberedBattleLaunchContext
        val rememberedBattleResultOpponent by rememberSaveable(stateSaver = context.stateSaver as Saver<State<BattlePlaceholderOpponent?>, Any>, init = BattlesPlaceholderAction(this, 4) as () -> androidx.compose.runtime.MutableState<State<BattlePlaceholderOpponent?>>)
        _battleResultOpponent = rememberedBattleResultOpponent
        val rememberedSelectedBattleReplay by rememberSaveable(stateSaver = context.stateSaver as Saver<State<MatchReplay?>, Any>, init = BattlesPlaceholderViewAction(this, 26) as () -> androidx.compose.runtime.MutableState<State<MatchReplay?>>)
        _selectedBattleReplay = rememberedSelectedBattleReplay
        val rememberedBattleReplayIsLoading by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>, init = BattlesPlaceholderAction(this, 6) as () -> androidx.compose.runtime.MutableState<State<Boolean>>)
        _battleReplayIsLoading = rememberedBattleReplayIsLoading
        // These four inline initializers perform the same wrap as the dispatcher lambdas used for
        // the other fields.
        val rememberedIsDownloadingBattleReplay by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_isDownloadingBattleReplay) }
        _isDownloadingBattleReplay = rememberedIsDownloadingBattleReplay
        val rememberedBattleReplayErrorMessage by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>, init = BattlesPlaceholderAction(this, 8) as () -> androidx.compose.runtime.MutableState<State<String?>>)
        _battleReplayErrorMessage = rememberedBattleReplayErrorMessage
        val rememberedTauntTargetBattle by rememberSaveable(stateSaver = context.stateSaver as Saver<State<BattlePlaceholderOpponent?>, Any>, init = BattlesPlaceholderAction(this, 9) as () -> androidx.compose.runtime.MutableState<State<BattlePlaceholderOpponent?>>)
        _tauntTargetBattle = rememberedTauntTargetBattle
        val rememberedMysteryRewardReceipt by rememberSaveable(stateSaver = context.stateSaver as Saver<State<CrossPlatformRankedBattleRewardReceipt?>, Any>, init = BattlesPlaceholderAction(this, 3) as () -> androidx.compose.runtime.MutableState<State<CrossPlatformRankedBattleRewardReceipt?>>)
        _mysteryRewardReceipt = rememberedMysteryRewardReceipt
        val rememberedShowingBattleRankInfo by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_showingBattleRankInfo) }
        _showingBattleRankInfo = rememberedShowingBattleRankInfo
        // Because a remembered holder wins, a history loaded by a later construction of this view
        // is ignored after the first composition; onCountChange reloads it explicitly when the
        // slot changes.
        val rememberedBattleHistoryEntries by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Array<LocalBattleHistoryEntry>>, Any>, init = BattlesPlaceholderAction(this, 2) as () -> androidx.compose.runtime.MutableState<State<Array<LocalBattleHistoryEntry>>>)
        _battleHistoryEntries = rememberedBattleHistoryEntries
        val rememberedClaimedBattleRecordNames by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Set<String>>, Any>, init = BattlesPlaceholderAction(this, 7) as () -> androidx.compose.runtime.MutableState<State<Set<String>>>)
        _claimedBattleRecordNames = rememberedClaimedBattleRecordNames
        val rememberedQueuedBattleRewardRecordNames by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Set<String>>, Any>) { mutableStateOf(_queuedBattleRewardRecordNames) }
        _queuedBattleRewardRecordNames = rememberedQueuedBattleRewardRecordNames
        val rememberedClaimingBattleRecordName by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>, init = BattlesPlaceholderViewAction(this, 25) as () -> androidx.compose.runtime.MutableState<State<String?>>)
        _claimingBattleRecordName = rememberedClaimingBattleRecordName
        val rememberedClaimingMysteryQuestID by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>) { mutableStateOf(_claimingMysteryQuestID) }
        _claimingMysteryQuestID = rememberedClaimingMysteryQuestID
        val rememberedBattleRewardErrorMessage by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>, init = BattlesPlaceholderAction(this, 5) as () -> androidx.compose.runtime.MutableState<State<String?>>)
        _battleRewardErrorMessage = rememberedBattleRewardErrorMessage
        val rememberedShowingBattleStatusAlert by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>, init = BattlesPlaceholderViewAction(this, 22) as () -> androidx.compose.runtime.MutableState<State<Boolean>>)
        _showingBattleStatusAlert = rememberedShowingBattleStatusAlert
        val rememberedBattleStatusOverride by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>, init = BattlesPlaceholderViewAction(this, 19) as () -> androidx.compose.runtime.MutableState<State<String?>>)
        _battleStatusOverride = rememberedBattleStatusOverride
        val rememberedShowingFriendsUnavailable by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>, init = BattlesPlaceholderViewAction(this, 29) as () -> androidx.compose.runtime.MutableState<State<Boolean>>)
        _showingFriendsUnavailable = rememberedShowingFriendsUnavailable
        val rememberedDidCopyBattleDebugReport by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>, init = BattlesPlaceholderAction(this, 0) as () -> androidx.compose.runtime.MutableState<State<Boolean>>)
        _didCopyBattleDebugReport = rememberedDidCopyBattleDebugReport
        val rememberedLastRankedHubRefreshAt by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Date>, Any>, init = BattlesPlaceholderViewAction(this, 23) as () -> androidx.compose.runtime.MutableState<State<Date>>)
        _lastRankedHubRefreshAt = rememberedLastRankedHubRefreshAt
        // Environment values are read fresh on every evaluation instead of being remembered.
        scenePhase = EnvironmentValues.shared.scenePhase
        // Throws NullPointerException when no GoldStore environment object is present.
        _goldStore.wrappedValue = EnvironmentValues.shared.environmentObject(GoldStore::class)!!
        return super.Evaluate(context, options)
    }
    internal var settings: GameSettings
        get() = _settings.wrappedValue
        set(newValue) {
            _settings.wrappedValue = newValue
        }



    /**
     * Primary constructor. It loads the active slot's history and creates a 30-second timer on the
     * main run loop in common mode. autoconnect starts the timer when body subscribes to it
     * through onReceive.
     */
    constructor(settings: GameSettings, onBack: () -> Unit) {
        this._settings = Bindable(settings)
        this.onBack = onBack
        this._battleHistoryEntries = State(loadBattleHistoryEntries())
        this.autoRefreshTimer = Timer.publish(every = 30.0, on = RunLoop.main, in_ = RunLoop.Mode.common).autoconnect()
    }

    /**
     * The copy MutableStruct uses; the copy constructor decides what is shared.
     */
    override fun scopy(): MutableStruct = BattlesPlaceholderView(this)
    /**
     * From here to the companion object, each override returns the View or MutableStruct default
     * unchanged. None of them adds behavior, so modifiers applied to this view act as on any other
     * View.
     */
    override fun keyboardType(type: Int): View = super<View>.keyboardType(type)

    override fun labelIconToTitleSpacing(spacing: Double): View = super<View>.labelIconToTitleSpacing(spacing)

    override fun labelReservedIconWidth(width: Double): View = super<View>.labelReservedIconWidth(width)

    override fun labelStyle(style: Int): View = super<View>.labelStyle(style)

    override fun labeledContentStyle(style: LabeledContentStyle): View = super<View>.labeledContentStyle(style)

    override fun labelsHidden(): View = super<View>.labelsHidden()

    override fun layoutDirectionBehavior(behavior: LayoutDirectionBehavior): View = super<View>.layoutDirectionBehavior(behavior)

    override fun layoutImplementationVersion(version: Int): View = super<View>.layoutImplementationVersion(version)

    override fun layoutPriority(priority: Double): View = super<View>.layoutPriority(priority)

    override fun lineHeight(height: Any): View = super<View>.lineHeight(height)

    override fun lineLimit(limit: Int, reserves: Boolean): View = super<View>.lineLimit(limit, reserves)

    override fun lineSpacing(spacing: Double): View = super<View>.lineSpacing(spacing)

    override fun listItemTint(color: Color): View = super<View>.listItemTint(color)

    override fun listRowInsets(insets: EdgeInsets): View = super<View>.listRowInsets(insets)

    override fun listRowSeparator(edge: Int, visibility: Int): View = super<View>.listRowSeparator(edge, visibility)

    override fun listRowSeparatorTint(color: Color, edges: VerticalEdge.Set): View = super<View>.listRowSeparatorTint(color, edges)

    override fun listRowSpacing(spacing: Double?): View = super<View>.listRowSpacing(spacing)

    override fun listSectionIndexVisibility(visibility: Visibility): View = super<View>.listSectionIndexVisibility(visibility)

    override fun listSectionSeparator(visibility: Visibility, edges: VerticalEdge.Set): View = super<View>.listSectionSeparator(visibility, edges)

    override fun listSectionSeparatorTint(color: Color, edges: VerticalEdge.Set): View = super<View>.listSectionSeparatorTint(color, edges)

    override fun listSectionSpacing(spacing: Double): View = super<View>.listSectionSpacing(spacing)

    override fun listStyle(style: Int): View = super<View>.listStyle(style)

    override fun luminanceToAlpha(): View = super<View>.luminanceToAlpha()

    override fun mask(first: String, second: String, view: View): View = super<View>.mask(first, second, view)


    /**
     * The Material 3 customizers pass their composable transform functions through as given.
     */
    override fun material3BottomAppBar(function: @Composable (Material3BottomAppBarOptions) -> Material3BottomAppBarOptions): View = super<View>.material3BottomAppBar(function)

    override fun material3Button(function: @Composable (Material3ButtonOptions) -> Material3ButtonOptions): View = super<View>.material3Button(function)

    override fun material3ColorScheme(function: @Composable (ColorScheme, Boolean) -> ColorScheme): View = super<View>.material3ColorScheme(function)

    override fun material3NavigationBar(function: @Composable (Material3NavigationBarOptions) -> Material3NavigationBarOptions): View = super<View>.material3NavigationBar(function)

    override fun material3Ripple(function: @Composable (Material3RippleOptions) -> Material3RippleOptions): View = super<View>.material3Ripple(function)

    override fun material3SegmentedButton(function: @Composable (Material3SegmentedButtonOptions) -> Material3SegmentedButtonOptions): View = super<View>.material3SegmentedButton(function)

    override fun material3Text(function: @Composable (Material3TextOptions) -> Material3TextOptions): View = super<View>.material3Text(function)

    override fun material3TextField(function: @Composable (Material3TextFieldOptions) -> Material3TextFieldOptions): View = super<View>.material3TextField(function)

    override fun material3TopAppBar(function: @Composable (Material3TopAppBarOptions) -> Material3TopAppBarOptions): View = super<View>.material3TopAppBar(function)

    override fun materialColorScheme(function: @Composable (ColorScheme, Boolean) -> ColorScheme): View = super<View>.materialColorScheme(function)

    override fun menuActionDismissBehavior(behavior: Int): View = super<View>.menuActionDismissBehavior(behavior)

    override fun menuIndicator(visibility: Visibility): View = super<View>.menuIndicator(visibility)

    override fun menuOrder(order: Int): View = super<View>.menuOrder(order)

    override fun menuStyle(style: Int): View = super<View>.menuStyle(style)

    override fun minimumScaleFactor(factor: Double): View = super<View>.minimumScaleFactor(factor)

    override fun modifier(modifier: ViewModifier): View = super<View>.modifier(modifier)

    override fun monospaced(isMonospaced: Boolean): View = super<View>.monospaced(isMonospaced)

    override fun monospacedDigit(): View = super<View>.monospacedDigit()

    override fun moveDisabled(isDisabled: Boolean): View = super<View>.moveDisabled(isDisabled)

    override fun multilineTextAlignment(alignment: Int): View = super<View>.multilineTextAlignment(alignment)

    override fun navigationBarBackButtonHidden(hidden: Boolean): View = super<View>.navigationBarBackButtonHidden(hidden)

    override fun navigationBarTitleDisplayMode(mode: Int): View = super<View>.navigationBarTitleDisplayMode(mode)

    override fun navigationDestination(value: String, function: (Any) -> View): View = super<View>.navigationDestination(value, function)

    override fun navigationDestinationLayoutHints(value: String, text: Text?, count: Int?): View = super<View>.navigationDestinationLayoutHints(value, text, count)

    override fun navigationDocument(url: URL): View = super<View>.navigationDocument(url)

    override fun navigationSplitViewColumnWidth(width: Double): View = super<View>.navigationSplitViewColumnWidth(width)

    override fun navigationSplitViewStyle(style: NavigationSplitViewStyle): View = super<View>.navigationSplitViewStyle(style)

    override fun navigationStackLayoutHints(text: Text?, count: Int?): View = super<View>.navigationStackLayoutHints(text, count)

    override fun navigationStackTransitions(function: (NavDisplayTransitionOptions) -> NavDisplayTransitionOptions): View = super<View>.navigationStackTransitions(function)

    override fun navigationSubtitle(subtitle: String): View = super<View>.navigationSubtitle(subtitle)

    override fun navigationTitle(title: String): View = super<View>.navigationTitle(title)

    override fun offset(x: Double, y: Double): View = super<View>.offset(x, y)

    /**
     * body's onAppear call lands here and goes on unchanged.
     */
    override fun onAppear(action: () -> Unit): View = super<View>.onAppear(action)


    override fun onContinueUserActivity(activityType: String, action: (Any) -> Unit): View = super<View>.onContinueUserActivity(activityType, action)

    override fun onContinuousHover(coordinateSpace: CoordinateSpaceProtocol, action: (HoverPhase) -> Unit): View = super<View>.onContinuousHover(coordinateSpace, action)

    override fun onDisappear(action: () -> Unit): View = super<View>.onDisappear(action)

    override fun onDragSessionUpdated(action: (DragSession) -> Unit): View = super<View>.onDragSessionUpdated(action)

    override fun onDropSessionUpdated(action: (DropSession) -> Unit): View = super<View>.onDropSessionUpdated(action)


    override fun <T> onGeometryChangeErased(transform: (GeometryProxy) -> T, action: (T) -> Unit): View = super<View>.onGeometryChangeErased(transform, action)

    override fun onHover(action: (Boolean) -> Unit): View = super<View>.onHover(action)

    override fun onLongPressGesture(minimumDuration: Double, maximumDistance: Double, action: () -> Unit): View = super<View>.onLongPressGesture(minimumDuration, maximumDistance, action)

    override fun onOpenURL(action: (URL) -> Unit): View = super<View>.onOpenURL(action)

    override fun onOpenURLString(action: (String) -> Unit): View = super<View>.onOpenURLString(action)

    override fun onPreferenceChange(key: Any, defaultValue: Any, combine: (Any, Any) -> Any, action: (Any) -> Unit): View = super<View>.onPreferenceChange(key, defaultValue, combine, action)

    /**
     * body's subscription to the refresh timer goes through this generic forwarder.
     */
    override fun <P: Publisher<Output, *>, Output> onReceive(publisher: P, action: (Output) -> Unit): View = super<View>.onReceive(publisher, action)

    override fun onSubmit(trigger: Int, action: () -> Unit): View = super<View>.onSubmit(trigger, action)

    override fun onTapGesture(count: Int, button: Int, space: Any?, action: (Double, Double) -> Unit): View = super<View>.onTapGesture(count, button, space, action)

    override fun opacity(opacity: Double): View = super<View>.opacity(opacity)

    override fun overlay(first: String, second: String, view: View): View = super<View>.overlay(first, second, view)

    override fun padding(top: Double, leading: Double, bottom: Double, trailing: Double): View = super<View>.padding(top, leading, bottom, trailing)

    override fun persistentSystemOverlays(visibility: Visibility): View = super<View>.persistentSystemOverlays(visibility)

    override fun pickerStyle(style: Int): View = super<View>.pickerStyle(style)


    override fun position(x: Double, y: Double): View = super<View>.position(x, y)

    override fun preference(key: Any, value: Any): View = super<View>.preference(key, value)

    override fun preferredColorScheme(scheme: Int?): View = super<View>.preferredColorScheme(scheme)

    override fun presentationBackground(alignment: Alignment, content: () -> View): View = super<View>.presentationBackground(alignment, content)

    override fun presentationBackgroundInteraction(interaction: PresentationBackgroundInteraction): View = super<View>.presentationBackgroundInteraction(interaction)

    override fun presentationCompactAdaptation(adaptation: PresentationAdaptation): View = super<View>.presentationCompactAdaptation(adaptation)

    override fun presentationContentInteraction(interaction: PresentationContentInteraction): View = super<View>.presentationContentInteraction(interaction)

    override fun presentationCornerRadius(radius: Double?): View = super<View>.presentationCornerRadius(radius)

    override fun presentationDetents(detentInts: Array<Int>, detentFractions: Array<Double>): View = super<View>.presentationDetents(detentInts, detentFractions)

    override fun presentationDragIndicator(visibility: Int): View = super<View>.presentationDragIndicator(visibility)

    override fun privacySensitive(sensitive: Boolean): View = super<View>.privacySensitive(sensitive)

    override fun progressViewStyle(style: Int): View = super<View>.progressViewStyle(style)

    override fun projectionEffect(transform: Any): View = super<View>.projectionEffect(transform)

    override fun redacted(reason: Int): View = super<View>.redacted(reason)

    override fun refreshable(action: suspend () -> Unit): View = super<View>.refreshable(action)

    override fun replaceDisabled(isDisabled: Boolean): View = super<View>.replaceDisabled(isDisabled)

    override fun rotation3DEffect(angle: Double, axis: Tuple3<Double, Double, Double>, anchorX: Double, anchorY: Double, anchorZ: Double, perspective: Double): View = super<View>.rotation3DEffect(angle, axis, anchorX, anchorY, anchorZ, perspective)

    override fun rotationEffect(angle: Double, anchorX: Double, anchorY: Double): View = super<View>.rotationEffect(angle, anchorX, anchorY)

    override fun safeAreaBar(edge: HorizontalEdge, alignment: VerticalAlignment, spacing: Double?, content: () -> View): View = super<View>.safeAreaBar(edge, alignment, spacing, content)

    override fun safeAreaInset(edge: HorizontalEdge, alignment: VerticalAlignment, spacing: Double?, content: () -> View): View = super<View>.safeAreaInset(edge, alignment, spacing, content)

    override fun safeAreaPadding(length: Double): View = super<View>.safeAreaPadding(length)

    override fun saturation(amount: Double): View = super<View>.saturation(amount)

    override fun scaleEffect(x: Double, y: Double, anchorX: Double, anchorY: Double): View = super<View>.scaleEffect(x, y, anchorX, anchorY)

    override fun scaledToFill(): View = super<View>.scaledToFill()

    override fun scaledToFit(): View = super<View>.scaledToFit()

    override fun scenePadding(edges: Edge.Set): View = super<View>.scenePadding(edges)

    override fun scrollBounceBehavior(behavior: ScrollBounceBehavior, axes: Axis.Set): View = super<View>.scrollBounceBehavior(behavior, axes)

    override fun scrollClipDisabled(isDisabled: Boolean): View = super<View>.scrollClipDisabled(isDisabled)

    override fun scrollContentBackground(visibility: Int): View = super<View>.scrollContentBackground(visibility)

    override fun scrollDisabled(isDisabled: Boolean): View = super<View>.scrollDisabled(isDisabled)

    override fun scrollDismissesKeyboard(mode: Int): View = super<View>.scrollDismissesKeyboard(mode)

    override fun scrollEdgeEffectDisabled(isDisabled: Boolean, edges: Edge.Set): View = super<View>.scrollEdgeEffectDisabled(isDisabled, edges)

    override fun scrollEdgeEffectStyle(style: ScrollEdgeEffectStyle, edges: Edge.Set): View = super<View>.scrollEdgeEffectStyle(style, edges)

    override fun scrollIndicators(visibility: Int, axes: Int): View = super<View>.scrollIndicators(visibility, axes)

    override fun scrollIndicatorsFlash(trigger: Any): View = super<View>.scrollIndicatorsFlash(trigger)

    override fun scrollPosition(id: () -> Any?, anchor: (Any?) -> Unit): View = super<View>.scrollPosition(id, anchor)

    override fun scrollTarget(isEnabled: Boolean): View = super<View>.scrollTarget(isEnabled)

    override fun scrollTargetBehavior(behavior: ScrollTargetBehavior): View = super<View>.scrollTargetBehavior(behavior)

    override fun scrollTargetLayout(isEnabled: Boolean): View = super<View>.scrollTargetLayout(isEnabled)

    override fun searchToolbarBehavior(behavior: SearchToolbarBehavior): View = super<View>.searchToolbarBehavior(behavior)

    override fun searchable(text: () -> String, isPresented: (String) -> Unit, prompt: Text?): View = super<View>.searchable(text, isPresented, prompt)

    override fun sectionActions_2(content: () -> View): View = super<View>.sectionActions_2(content)

    override fun sectionIndexLabel(label: String): View = super<View>.sectionIndexLabel(label)

    override fun selectionDisabled(isDisabled: Boolean): View = super<View>.selectionDisabled(isDisabled)

    override fun sensoryFeedback(feedback: Int, trigger: Any): View = super<View>.sensoryFeedback(feedback, trigger)

    override fun sensoryFeedbackClosure(trigger: Any, closure: (Any, Any) -> Int?): View = super<View>.sensoryFeedbackClosure(trigger, closure)

    override fun shadow(color: Color, x: Double, y: Double, radius: Double): View = super<View>.shadow(color, x, y, radius)



    override fun speechAdjustedPitch(pitch: Double): View = super<View>.speechAdjustedPitch(pitch)

    override fun speechAlwaysIncludesPunctuation(includes: Boolean): View = super<View>.speechAlwaysIncludesPunctuation(includes)

    override fun speechAnnouncementsQueued(queued: Boolean): View = super<View>.speechAnnouncementsQueued(queued)

    /**
     * The deprecated overrides forward as well; the empty message only carries the annotation
     * over.
     */
    @Deprecated("")
    override fun speechSpellsOutCharacters(enabled: Boolean): View {
        return super<View>.speechSpellsOutCharacters(enabled)
    }

    @Deprecated("")
    override fun springLoadingBehavior(behavior: SpringLoadingBehavior): View {
        return super<View>.springLoadingBehavior(behavior)
    }

    override fun statusBarHidden(hidden: Boolean): View {
        return super<View>.statusBarHidden(hidden)
    }

    override fun strikethrough(enabled: Boolean, pattern: Text.LineStyle.Pattern, color: Color?): View {
        return super<View>.strikethrough(enabled, pattern, color)
    }

    override fun subcomposeAsyncImage(enabled: Boolean): View {
        return super<View>.subcomposeAsyncImage(enabled)
    }

    override fun submitLabel(label: Int): View {
        return super<View>.submitLabel(label)
    }

    @Deprecated("")
    override fun submitScope(enabled: Boolean): View {
        return super<View>.submitScope(enabled)
    }

    override fun swipeActions(edge: Int, allowsFullSwipe: Boolean, content: View): View {
        return super<View>.swipeActions(edge, allowsFullSwipe, content)
    }

    @Deprecated("")
    override fun symbolColorRenderingMode(mode: SymbolColorRenderingMode): View {
        return super<View>.symbolColorRenderingMode(mode)
    }

    @Deprecated("")
    override fun symbolEffectsRemoved(enabled: Boolean): View {
        return super<View>.symbolEffectsRemoved(enabled)
    }

    @Deprecated("")
    override fun symbolRenderingMode(mode: SymbolRenderingMode): View {
        return super<View>.symbolRenderingMode(mode)
    }

    @Deprecated("")
    override fun symbolVariableValueMode(mode: SymbolVariableValueMode): View {
        return super<View>.symbolVariableValueMode(mode)
    }

    override fun symbolVariant(variant: Int): View {
        return super<View>.symbolVariant(variant)
    }

    override fun tabBarMinimizeBehavior(behavior: TabBarMinimizeBehavior): View {
        return super<View>.tabBarMinimizeBehavior(behavior)
    }

    override fun tabItem(content: () -> View): View {
        return super<View>.tabItem(content)
    }

    @Deprecated("")
    override fun tabPlacement(placement: TabPlacement): View {
        return super<View>.tabPlacement(placement)
    }

    @Deprecated("")
    override fun tabViewBottomAccessory(content: () -> View): View {
        return super<View>.tabViewBottomAccessory(content)
    }

    override fun tabViewStyle(style: Int, value: Int?): View {
        return super<View>.tabViewStyle(style, value)
    }

    override fun tabViewTransitions(transitions: (NavDisplayTransitionOptions) -> NavDisplayTransitionOptions): View {
        return super<View>.tabViewTransitions(transitions)
    }

    @Deprecated("")
    override fun tableColumnHeaders(visibility: Visibility): View {
        return super<View>.tableColumnHeaders(visibility)
    }

    @Deprecated("")
    override fun tableStyle(style: TableStyle): View {
        return super<View>.tableStyle(style)
    }

    override fun tag(tag: Any): View {
        return super<View>.tag(tag)
    }

    override fun task(id: Any?, action: (CompletionHandler) -> Unit): View {
        return super<View>.task(id, action)
    }

    override fun textContentType(type: Int): View {
        return super<View>.textContentType(type)
    }

    override fun textEditorStyle(style: Int): View {
        return super<View>.textEditorStyle(style)
    }

    override fun textFieldContentPadding(top: Double, leading: Double, bottom: Double, trailing: Double): View {
        return super<View>.textFieldContentPadding(top, leading, bottom, trailing)
    }

    override fun textFieldStyle(style: Int): View {
        return super<View>.textFieldStyle(style)
    }

    override fun textInputAutocapitalization(mode: Int?): View {
        return super<View>.textInputAutocapitalization(mode)
    }

    @Deprecated("")
    override fun textInputFormattingControlVisibility(visibility: Visibility, placements: TextInputFormattingControlPlacement.Set): View {
        return super<View>.textInputFormattingControlVisibility(visibility, placements)
    }

    @Deprecated("")
    override fun textScale(scale: Text.Scale, enabled: Boolean): View {
        return super<View>.textScale(scale, enabled)
    }

    @Deprecated("")
    override fun textSelection(selectability: TextSelectability): View {
        return super<View>.textSelection(selectability)
    }

    override fun toggleStyle(style: ToggleStyle): View {
        return super<View>.toggleStyle(style)
    }

    override fun toolbar(title: String, content: () -> View): View {
        return super<View>.toolbar(title, content)
    }

    override fun toolbarBackgroundVisibility(visibility: Int, bars: Array<Int>): View {
        return super<View>.toolbarBackgroundVisibility(visibility, bars)
    }

    override fun toolbarColorScheme(scheme: Int?, bars: Array<Int>): View {
        return super<View>.toolbarColorScheme(scheme, bars)
    }

    @Deprecated("")
    override fun toolbarRole(role: ToolbarRole): View {
        return super<View>.toolbarRole(role)
    }

    override fun toolbarTitleDisplayMode(mode: Int): View {
        return super<View>.toolbarTitleDisplayMode(mode)
    }

    override fun toolbarTitleMenu(content: () -> View): View {
        return super<View>.toolbarTitleMenu(content)
    }

    override fun toolbarVisibility(visibility: Int, bars: Array<Int>): View {
        return super<View>.toolbarVisibility(visibility, bars)
    }

    override fun tracking(amount: Double): View {
        return super<View>.tracking(amount)
    }

    @Deprecated("")
    override fun <V> transformEnvironment(key: Any, action: (InOut<V>) -> Unit): View {
        return super<View>.transformEnvironment(key, action)
    }

    override fun transition(transition: AnyTransition): View {
        return super<View>.transition(transition)
    }

    override fun truncationMode(mode: Text.TruncationMode): View {
        return super<View>.truncationMode(mode)
    }

    @Deprecated("")
    override fun typeSelectEquivalent(equivalent: String): View {
        return super<View>.typeSelectEquivalent(equivalent)
    }

    override fun underline(enabled: Boolean, pattern: Text.LineStyle.Pattern, color: Color?): View {
        return super<View>.underline(enabled, pattern, color)
    }

    @Deprecated("")
    override fun unredacted(): View {
        return super<View>.unredacted()
    }

    /**
     * The only override here that targets MutableStruct rather than View.
     */
    override fun willmutate() {
        super<MutableStruct>.willmutate()
    }

    override fun writingDirection(strategy: Text.WritingDirectionStrategy): View {
        return super<View>.writingDirection(strategy)
    }

    override fun zIndex(value: Double): View {
        return super<View>.zIndex(value)
    }

    /**
     * Forwards to View's default Compose.
     */
    override fun Compose(context: ComposeContext, composer: androidx.compose.runtime.Composer, flags: Int): ComposeResult {
        return super<View>.Compose(context, composer, flags)
    }

    @Deprecated("")
    override fun accessibilityActivationPoint(point: UnitPoint): View {
        return super<View>.accessibilityActivationPoint(point)
    }

    override fun accessibilityAddTraits(traits: AccessibilityTraits): View {
        return super<View>.accessibilityAddTraits(traits)
    }

    @Deprecated("")
    override fun <Value> accessibilityFocused(binding: Any?, value: Value): View {
        return super<View>.accessibilityFocused(binding, value)
    }

    override fun accessibilityHeading(level: AccessibilityHeadingLevel): View {
        return super<View>.accessibilityHeading(level)
    }

    override fun accessibilityHint(hint: LocalizedStringResource): View {
        return super<View>.accessibilityHint(hint)
    }

    @Deprecated("")
    override fun accessibilityRotor(name: String, ranges: Array<IntRange>): View {
        return super<View>.accessibilityRotor(name, ranges)
    }

    @Deprecated("")
    override fun <V> accessibilityShowsLargeContentViewer(content: () -> View): View {
        return super<View>.accessibilityShowsLargeContentViewer<V>(content)
    }

    override fun accessibilityValue(value: LocalizedStringResource): View {
        return super<View>.accessibilityValue(value)
    }


    override fun animation(animation: Animation?, value: Any?): View {
        return super<View>.animation(animation, value)
    }

    override fun aspectRatio(ratio: Double?, mode: ContentMode): View {
        return super<View>.aspectRatio(ratio, mode)
    }

    override fun background(alignment: Alignment, content: () -> View): View {
        return super<View>.background(alignment, content)
    }

    override fun badge(count: String?): View {
        return super<View>.badge(count)
    }

    override fun badgeProminence(prominence: BadgeProminence): View {
        return super<View>.badgeProminence(prominence)
    }

    override fun blendMode(mode: BlendMode): View {
        return super<View>.blendMode(mode)
    }

    override fun buttonStyle(style: ButtonStyle): View {
        return super<View>.buttonStyle(style)
    }

    override fun clipShape(shape: Shape, antialiased: Boolean, flag: Boolean): View {
        return super<View>.clipShape(shape, antialiased, flag)
    }

    override fun colorScheme(scheme: ColorScheme): View {
        return super<View>.colorScheme(scheme)
    }

    override fun <S> composeModifier(type: KClass<*>, transform: (S, Modifier) -> Modifier): View {
        return super<View>.composeModifier(type, transform)
    }


    override fun contentMargins(placement: Int, top: Double, leading: Double, bottom: Double, trailing: Double, flag: Int): View {
        return super<View>.contentMargins(placement, top, leading, bottom, trailing, flag)
    }

    @Deprecated("")
    override fun contentShape(shape: Shape, eoFill: Boolean): View {
        return super<View>.contentShape(shape, eoFill)
    }

    override fun datePickerStyle(style: DatePickerStyle): View {
        return super<View>.datePickerStyle(style)
    }

    @Deprecated("")
    override fun dialogSuppressionToggle(isSuppressed: Binding<Boolean>): View {
        return super<View>.dialogSuppressionToggle(isSuppressed)
    }

    override fun drawingGroup(opaque: Boolean, mode: ColorRenderingMode): View {
        return super<View>.drawingGroup(opaque, mode)
    }

    @Deprecated("")
    override fun dynamicTypeSize(size: DynamicTypeSize): View {
        return super<View>.dynamicTypeSize(size)
    }

    override fun <V> environment(keyPath: (V) -> Unit, value: V): View {
        return super<View>.environment(keyPath, value)
    }

    override fun environmentObject(type: KClass<*>, value: Any): View {
        return super<View>.environmentObject(type, value)
    }

    @Deprecated("")
    override fun fileMover(isPresented: Binding<Boolean>, file: URL, onCompletion: (Result<URL, skip.lib.Error>) -> Unit, onCancellation: () -> Unit): View {
        return super<View>.fileMover(isPresented, file, onCompletion, onCancellation)
    }

    override fun fixedSize(horizontal: Boolean, vertical: Boolean): View {
        return super<View>.fixedSize(horizontal, vertical)
    }

    override fun <Value> focused(binding: Binding<Value>, equals: Value): View {
        return super<View>.focused(binding, equals)
    }

    override fun fontDesign(design: Font.Design?): View {
        return super<View>.fontDesign(design)
    }

    override fun fontWeight(weight: Font.Weight?): View {
        return super<View>.fontWeight(weight)
    }

    override fun frame(minWidth: Double?, idealWidth: Double?, maxWidth: Double?, minHeight: Double?, idealHeight: Double?, maxHeight: Double?, alignment: Alignment): View {
        return super<View>.frame(minWidth, idealWidth, maxWidth, minHeight, idealHeight, maxHeight, alignment)
    }

    override fun fullScreenCover(isPresented: Binding<Boolean>, onDismiss: (() -> Unit)?, content: () -> View): View {
        return super<View>.fullScreenCover(isPresented, onDismiss, content)
    }

    override fun <V> gesture(gesture: Gesture<V>, including: Boolean): View {
        return super<View>.gesture(gesture, including)
    }

    @Deprecated("")
    override fun <V> highPriorityGesture(gesture: Gesture<V>, including: Boolean): View {
        return super<View>.highPriorityGesture(gesture, including)
    }

    override fun hueRotation(angle: Angle): View {
        return super<View>.hueRotation(angle)
    }

    override fun ignoresSafeArea(regions: SafeAreaRegions, edges: Edge.Set): View {
        return super<View>.ignoresSafeArea(regions, edges)
    }

    @Deprecated("")
    override fun inspectorColumnWidth(min: Double?, ideal: Double, max: Double?): View {
        return super<View>.inspectorColumnWidth(min, ideal, max)
    }

    @Deprecated("")
    override fun keyboardShortcut(key: KeyEquivalent, modifiers: EventModifiers, localization: KeyboardShortcut.Localization): View {
        return super<View>.keyboardShortcut(key, modifiers, localization)
    }

    override fun keyboardType(type: UIKeyboardType): View {
        return super<View>.keyboardType(type)
    }

    override fun labelStyle(style: LabelStyle): View {
        return super<View>.labelStyle(style)
    }

    override fun lineLimit(limit: Int?): View {
        return super<View>.lineLimit(limit)
    }

    override fun listRowSeparator(visibility: Visibility, edges: VerticalEdge.Set): View {
        return super<View>.listRowSeparator(visibility, edges)
    }

    @Deprecated("")
    override fun listSectionSpacing(spacing: ListSectionSpacing): View {
        return super<View>.listSectionSpacing(spacing)
    }

    override fun listStyle(style: ListStyle): View {
        return super<View>.listStyle(style)
    }

    override fun mask(alignment: Alignment, content: () -> View): View {
        return super<View>.mask(alignment, content)
    }

    override fun menuActionDismissBehavior(behavior: MenuActionDismissBehavior): View {
        return super<View>.menuActionDismissBehavior(behavior)
    }

    override fun menuOrder(order: MenuOrder): View {
        return super<View>.menuOrder(order)
    }

    override fun menuStyle(style: MenuStyle): View {
        return super<View>.menuStyle(style)
    }

    override fun multilineTextAlignment(strategy: Text.AlignmentStrategy): View {
        return super<View>.multilineTextAlignment(strategy)
    }

    override fun navigationBarTitleDisplayMode(mode: NavigationBarItem.TitleDisplayMode): View {
        return super<View>.navigationBarTitleDisplayMode(mode)
    }

    @Deprecated("")
    override fun navigationSplitViewColumnWidth(min: Double?, ideal: Double, max: Double?): View {
        return super<View>.navigationSplitViewColumnWidth(min, ideal, max)
    }

    override fun navigationStackLayoutHints(text: Text, mode: ToolbarTitleDisplayMode): View {
        return super<View>.navigationStackLayoutHints(text, mode)
    }

    @Deprecated("")
    override fun navigationSubtitle(subtitle: LocalizedStringResource): View {
        return super<View>.navigationSubtitle(subtitle)
    }

    /**
     * Single-value onChange; the handlers in body use the (old, new) overload further down.
     */
    override fun <V> onChange(value: V, action: (V) -> Unit): View {
        return super<View>.onChange(value, action)
    }

    override fun <T> onGeometryChange(type: KClass<*>, transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View {
        return super<View>.onGeometryChange(type, transform, action)
    }

    override fun <T> onGeometryChangeErased(transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View {
        return super<View>.onGeometryChangeErased(transform, action)
    }


    override fun onOpenURL(handled: Boolean): View {
        return super<View>.onOpenURL(handled)
    }

    override fun onSubmit(triggers: SubmitTriggers, action: () -> Unit): View {
        return super<View>.onSubmit(triggers, action)
    }


    override fun overlay(alignment: Alignment, content: () -> View): View {
        return super<View>.overlay(alignment, content)
    }

    override fun padding(length: Double?): View {
        return super<View>.padding(length)
    }

    override fun pickerStyle(style: PickerStyle): View {
        return super<View>.pickerStyle(style)
    }
    /**
     * This group calls unqualified super, which resolves because, among the supertypes, only View
     * declares these members.
     */
    override fun accessibilityAction(resource: LocalizedStringResource, action: () -> Unit): View {
        return super.accessibilityAction(resource, action)
    }

    override fun accessibilityCustomContent(resource: LocalizedStringResource, content: Text, value: Any?): View {
        return super.accessibilityCustomContent(resource, content, value)
    }

    override fun accessibilityHint(key: LocalizedStringKey): View {
        return super.accessibilityHint(key)
    }

    override fun accessibilityLabel(key: LocalizedStringKey, combine: Boolean): View {
        return super.accessibilityLabel(key, combine)
    }


    override fun accessibilityValue(key: LocalizedStringKey): View {
        return super.accessibilityValue(key)
    }

    override fun alert(title: String, isPresented: Binding<Boolean>, content: () -> View): View {
        return super.alert(title, isPresented, content)
    }

    override fun background(alignments: Edge.Set): View {
        return super.background(alignments)
    }

    override fun badge(resource: LocalizedStringResource): View {
        return super.badge(resource)
    }

    override fun confirmationDialog(title: String, isPresented: Binding<Boolean>, visibility: Visibility, content: () -> View): View {
        return super.confirmationDialog(title, isPresented, visibility, content)
    }

    override fun containerRelativeFrame(axes: Axis.Set, alignment: Alignment, length: (Double, Axis) -> Double): View {
        return super.containerRelativeFrame(axes, alignment, length)
    }

    override fun contentMargins(edges: Edge.Set, length: Double?, placement: ContentMarginPlacement): View {
        return super.contentMargins(edges, length, placement)
    }

    override fun <V> environment(setter: (V) -> Unit, value: V, animated: Boolean): View {
        return super.environment(setter, value, animated)
    }

    override fun frame(minWidth: Double?, maxWidth: Double?, minHeight: String, maxHeight: String): View {
        return super.frame(minWidth, maxWidth, minHeight, maxHeight)
    }

    override fun <Item> fullScreenCover(binding: Binding<Item?>, onDismiss: (() -> Unit)?, content: (Item) -> View): View {
        return super.fullScreenCover(binding, onDismiss, content)
    }

    override fun help(key: LocalizedStringKey): View {
        return super.help(key)
    }

    override fun keyboardShortcut(shortcut: KeyboardShortcut): View {
        return super.keyboardShortcut(shortcut)
    }

    override fun mask(mask: View, alignment: Alignment): View {
        return super.mask(mask, alignment)
    }

    override fun multilineTextAlignment(alignment: TextAlignment): View {
        return super.multilineTextAlignment(alignment)
    }

    override fun navigationDestination(isPresented: () -> Boolean, setter: (Boolean) -> Unit, destination: View): View {
        return super.navigationDestination(isPresented, setter, destination)
    }

    override fun navigationSubtitle(key: LocalizedStringKey): View {
        return super.navigationSubtitle(key)
    }

    override fun navigationTitle(title: Binding<String>): View {
        return super.navigationTitle(title)
    }

    /**
     * The overload body uses: each onChange there passes a handler taking the old and the new
     * value.
     */
    override fun <V> onChange(value: V, action: (V, V) -> Unit): View {
        return super.onChange(value, action)
    }

    override fun overlay(style: ShapeStyle, layer: Int): View {
        return super.overlay(style, layer)
    }

    override fun padding(edges: Edge.Set, length: Double?): View {
        return super.padding(edges, length)
    }

    override fun position(point: CGPoint): View {
        return super.position(point)
    }

    override fun <Item> popover_3(binding: Binding<Item?>, anchor: Any?, edge: Edge, content: (Item) -> View): View {
        return super.popover_3(binding, anchor, edge, content)
    }

    override fun preferredColorScheme(scheme: ColorScheme): View {
        return super.preferredColorScheme(scheme)
    }

    override fun presentationBackground(style: ShapeStyle): View {
        return super.presentationBackground(style)
    }

    override fun presentationCompactAdaptation(horizontal: PresentationAdaptation, vertical: PresentationAdaptation): View {
        return super.presentationCompactAdaptation(horizontal, vertical)
    }

    override fun presentationDetents(detents: Set<PresentationDetent>): View {
        return super.presentationDetents(detents)
    }

    override fun presentationDragIndicator(visibility: Visibility): View {
        return super.presentationDragIndicator(visibility)
    }

    override fun progressViewStyle(style: ProgressViewStyle): View {
        return super.progressViewStyle(style)
    }

    override fun redacted(reasons: RedactionReasons): View {
        return super.redacted(reasons)
    }

    override fun renameAction(action: () -> Unit): View {
        return super.renameAction(action)
    }

    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Int, Int, Int>, perspective: Double): View {
        return super.rotation3DEffect(angle, axis, perspective)
    }

    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Double, Double, Double>, anchor: UnitPoint, anchorZ: Double, perspective: Double): View {
        return super.rotation3DEffect(angle, axis, anchor, anchorZ, perspective)
    }

    override fun rotationEffect(angle: Angle): View {
        return super.rotationEffect(angle)
    }

    override fun rotationEffect(angle: Angle, anchor: UnitPoint): View {
        return super.rotationEffect(angle, anchor)
    }

    override fun safeAreaBar(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View {
        return super.safeAreaBar(edge, alignment, spacing, content)
    }

    override fun safeAreaInset(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View {
        return super.safeAreaInset(edge, alignment, spacing, content)
    }

    override fun safeAreaPadding(insets: EdgeInsets): View {
        return super.safeAreaPadding(insets)
    }

    override fun safeAreaPadding(edges: Edge.Set, length: Double?): View {
        return super.safeAreaPadding(edges, length)
    }

    override fun scaleEffect(scale: Double, anchor: UnitPoint): View {
        return super.scaleEffect(scale, anchor)
    }

    override fun scaleEffect(x: Double, y: Double, anchor: UnitPoint): View {
        return super.scaleEffect(x, y, anchor)
    }

    override fun scenePadding(padding: ScenePadding, edges: Edge.Set): View {
        return super.scenePadding(padding, edges)
    }

    override fun scrollContentBackground(visibility: Visibility): View {
        return super.scrollContentBackground(visibility)
    }

    override fun scrollDismissesKeyboard(mode: ScrollDismissesKeyboardMode): View {
        return super.scrollDismissesKeyboard(mode)
    }

    override fun scrollIndicators(visibility: ScrollIndicatorVisibility, axes: Axis.Set): View {
        return super.scrollIndicators(visibility, axes)
    }

    override fun scrollIndicatorsFlash(flash: Boolean): View {
        return super.scrollIndicatorsFlash(flash)
    }

    override fun scrollPosition(binding: Binding<Any?>, anchor: UnitPoint): View {
        return super.scrollPosition(binding, anchor)
    }

    override fun searchable(binding: Binding<String>, placement: SearchFieldPlacement, prompt: String): View {
        return super.searchable(binding, placement, prompt)
    }

    override fun searchable(binding: Binding<String>, placement: SearchFieldPlacement, prompt: LocalizedStringResource): View {
        return super.searchable(binding, placement, prompt)
    }

    override fun sectionIndexLabel(text: Text): View {
        return super.sectionIndexLabel(text)
    }

    override fun <T> sensoryFeedback(feedback: SensoryFeedback, value: T): View {
        return super.sensoryFeedback(feedback, value)
    }

    override fun <Item> sheet(binding: Binding<Item?>, onDismiss: (() -> Unit)?, content: (Item) -> View): View {
        return super.sheet(binding, onDismiss, content)
    }

    override fun <V> simultaneousGesture(gesture: Gesture<V>, mask: Boolean): View {
        return super.simultaneousGesture(gesture, mask)
    }

    override fun submitLabel(label: SubmitLabel): View {
        return super.submitLabel(label)
    }

    override fun swipeActions(edge: HorizontalEdge, allowsFullSwipe: Boolean, content: () -> View): View {
        return super.swipeActions(edge, allowsFullSwipe, content)
    }

    override fun symbolVariant(variants: SymbolVariants): View {
        return super.symbolVariant(variants)
    }

    override fun tabItem(view: View): View {
        return super.tabItem(view)
    }

    override fun tabViewStyle(style: TabViewStyle): View {
        return super.tabViewStyle(style)
    }



    override fun textContentType(type: UITextContentType?): View {
        return super.textContentType(type)
    }

    override fun textEditorStyle(style: TextEditorStyle): View {
        return super.textEditorStyle(style)
    }

    override fun textFieldContentPadding(insets: EdgeInsets): View {
        return super.textFieldContentPadding(insets)
    }

    override fun textFieldStyle(style: TextFieldStyle): View {
        return super.textFieldStyle(style)
    }

    override fun textInputAutocapitalization(autocapitalization: TextInputAutocapitalization?): View {
        return super.textInputAutocapitalization(autocapitalization)
    }

    override fun tint(style: ShapeStyle): View {
        return super.tint(style)
    }

    override fun toolbar(title: String, content: View): View {
        return super.toolbar(title, content)
    }

    override fun toolbar(content: () -> View): View {
        return super.toolbar(content)
    }

    override fun toolbar(visibility: Visibility): View {
        return super.toolbar(visibility)
    }

    override fun toolbarBackground(style: ShapeStyle, placements: Array<Int>): View {
        return super.toolbarBackground(style, placements)
    }

    /**
     * The vararg is spread back out with * so the default receives the same placements.
     */
    override fun toolbarBackground(style: ShapeStyle, vararg placements: ToolbarPlacement): View {
        return super.toolbarBackground(style, *placements)
    }

    override fun toolbarBackground(visibility: Visibility): View {
        return super.toolbarBackground(visibility)
    }

    override fun toolbarBackgroundVisibility(visibility: Visibility): View {
        return super.toolbarBackgroundVisibility(visibility)
    }

    override fun toolbarBackgroundVisibility(visibility: Visibility, vararg placements: ToolbarPlacement): View {
        return super.toolbarBackgroundVisibility(visibility, *placements)
    }

    override fun toolbarColorScheme(scheme: ColorScheme): View {
        return super.toolbarColorScheme(scheme)
    }

    override fun toolbarColorScheme(scheme: ColorScheme, vararg placements: ToolbarPlacement): View {
        return super.toolbarColorScheme(scheme, *placements)
    }

    override fun toolbarTitleDisplayMode(mode: ToolbarTitleDisplayMode): View {
        return super.toolbarTitleDisplayMode(mode)
    }

    override fun toolbarTitleMenu(content: View): View {
        return super.toolbarTitleMenu(content)
    }

    override fun toolbarVisibility(visibility: Visibility): View {
        return super.toolbarVisibility(visibility)
    }

    override fun toolbarVisibility(visibility: Visibility, vararg placements: ToolbarPlacement): View {
        return super.toolbarVisibility(visibility, *placements)
    }

    override fun typeSelectEquivalent(resource: LocalizedStringResource): View {
        return super.typeSelectEquivalent(resource)
    }

    override fun typeSelectEquivalent(key: LocalizedStringKey): View {
        return super.typeSelectEquivalent(key)
    }

    override fun userActivity(activityType: String, isActive: Boolean, action: (Any) -> Unit): View {
        return super.userActivity(activityType, isActive, action)
    }

    override fun accessibilityAction(kind: AccessibilityActionKind, action: () -> Unit): View {
        return super.accessibilityAction(kind, action)
    }

    override fun accessibilityAction(key: LocalizedStringKey, action: () -> Unit): View {
        return super.accessibilityAction(key, action)
    }

    override fun accessibilityCustomContent(key: AccessibilityCustomContentKey, label: String, value: Any?): View {
        return super.accessibilityCustomContent(key, label, value)
    }

    override fun accessibilityCustomContent(key: AccessibilityCustomContentKey, resource: LocalizedStringResource, value: Any?): View {
        return super.accessibilityCustomContent(key, resource, value)
    }

    override fun accessibilityHint(text: Text): View {
        return super.accessibilityHint(text)
    }

    override fun accessibilityLabel(text: Text, combine: Boolean): View {
        return super.accessibilityLabel(text, combine)
    }

    override fun <EntryModel, ID> accessibilityRotor(label: String, entries: Array<EntryModel>, content: Any?, id: Any?): View {
        return super.accessibilityRotor<EntryModel, ID>(label, entries, content, id)
    }

    override fun accessibilityRotor(resource: LocalizedStringResource, content: () -> AccessibilityRotorContent): View {
        return super.accessibilityRotor(resource, content)
    }

    override fun accessibilityValue(text: Text, combine: Boolean): View {
        return super.accessibilityValue(text, combine)
    }

    override fun <T> alert(resource: LocalizedStringResource, isPresented: Binding<Boolean>, value: T?, content: (T) -> View): View {
        return super.alert(resource, isPresented, value, content)
    }

    override fun alert(title: String, isPresented: Binding<Boolean>, actions: () -> View, message: () -> View): View {
        return super.alert(title, isPresented, actions, message)
    }

    override fun background(style: ShapeStyle, layer: Int): View {
        return super.background(style, layer)
    }

    override fun badge(text: Text): View {
        return super.badge(text)
    }

    override fun badge(key: LocalizedStringKey): View {
        return super.badge(key)
    }

    override fun <T> confirmationDialog(resource: LocalizedStringResource, isPresented: Binding<Boolean>, visibility: Visibility, value: T?, content: (T) -> View): View {
        return super.confirmationDialog(resource, isPresented, visibility, value, content)
    }

    override fun confirmationDialog(title: String, isPresented: Binding<Boolean>, visibility: Visibility, actions: () -> View, message: () -> View): View {
        return super.confirmationDialog(title, isPresented, visibility, actions, message)
    }

    override fun contentMargins(edges: Edge.Set, insets: EdgeInsets, placement: ContentMarginPlacement): View {
        return super.contentMargins(edges, insets, placement)
    }

    override fun contextMenu(menuItems: View): View {
        return super.contextMenu(menuItems)
    }

    override fun dialogSuppressionToggle(text: Text, isSuppressed: Binding<Boolean>?): View {
        return super.dialogSuppressionToggle(text, isSuppressed)
    }

    override fun dragContainer(type: KClass<*>, id: Namespace.ID?, payload: Any?, preview: (Any?) -> Any?): View {
        return super.dragContainer(type, id, payload, preview)
    }

    override fun fileMover(isPresented: Binding<Boolean>, files: Collection<URL>?, onCompletion: (Result<Array<URL>, skip.lib.Error>) -> Unit, onDismiss: (() -> Unit)?): View {
        return super.fileMover(isPresented, files, onCompletion, onDismiss)
    }

    override fun frame(minWidth: Double?, maxWidth: Double?, alignment: Alignment): View {
        return super.frame(minWidth, maxWidth, alignment)
    }

    override fun help(text: Text): View {
        return super.help(text)
    }

    override fun navigationSubtitle(text: Text): View {
        return super.navigationSubtitle(text)
    }

    override fun navigationTitle(key: LocalizedStringKey): View {
        return super.navigationTitle(key)
    }

    override fun <V> onChange(value: V, initial: Boolean, action: () -> Unit): View {
        return super.onChange(value, initial, action)
    }

    override fun overlay(style: ShapeStyle, edges: Edge.Set): View {
        return super.overlay(style, edges)
    }

    override fun padding(insets: EdgeInsets): View {
        return super.padding(insets)
    }

    override fun scaleEffect(size: CGSize, anchor: UnitPoint): View {
        return super.scaleEffect(size, anchor)
    }

    override fun searchable(binding: Binding<String>, placement: SearchFieldPlacement, key: LocalizedStringKey): View {
        return super.searchable(binding, placement, key)
    }

    override fun <T> sensoryFeedback(feedback: SensoryFeedback, value: T, predicate: (T, T) -> Boolean): View {
        return super.sensoryFeedback(feedback, value, predicate)
    }

    override fun typeSelectEquivalent(text: Text): View {
        return super.typeSelectEquivalent(text)
    }

    /**
     * Static entry points for the lobby's dispatcher objects: change handlers, builders, bindings
     * and actions. Each takes the view explicitly, and the ones typed Unit? return Unit to fit the
     * dispatchers' callback types.
     */
    companion object {
        // Shows the result alert for a battle that has a result summary (TaggedDispatchSupplier, kind 0).
        @JvmStatic
        internal fun showBattleResult(opponent: BattlePlaceholderOpponent, summary: GameCenterBattleResultSummary, view: BattlesPlaceholderView): Any? {
            // Only the opponent is stored; the alert reads the summary back from it.
            view.battleResultOpponent = opponent
            return Unit
        }

        /**
         * Adopts a launch context that the manager has queued. A change to null is ignored, so
         * clearing the pending value below does not close the battle just opened. The status alert
         * is hidden, the context is copied into view state, and the manager's pending value is
         * cleared so the same context is not adopted a second time.
         */
        @JvmStatic
        fun onLaunchContextChange(view: BattlesPlaceholderView, oldContext: GameCenterBattleLaunchContext?, newContext: GameCenterBattleLaunchContext?): Unit? {
            with(view) {
                if (newContext == null) {
                    return Unit
                }
                showingBattleStatusAlert = false
                battleLaunchContext = newContext
                gameCenter.clearPendingBattleLaunchContext()
            }
            return Unit
        }

        @JvmStatic
        fun onScenePhaseChange(view: BattlesPlaceholderView, oldPhase: ScenePhase, newPhase: ScenePhase): Unit? {
            with(view) {
                // Only a change into the active phase matters; it reruns recovery and the full
                // refresh.
                if (newPhase != ScenePhase.active) {
                    return Unit
                }
                recoverAndFlushBattleOperations()
                refreshBattles()
            }
            return Unit
        }

        // Drops all cached battle state and reloads it from scratch.
        @JvmStatic
        fun onCountChange(view: BattlesPlaceholderView, oldValue: Int, newValue: Int): Unit? {
            with(view) {
                // The history is reloaded first because its key depends on the newly active slot.
                // Every per-battle marker and overlay is then cleared, so nothing from the old
                // slot stays on screen or blocks a new claim.
                battleHistoryEntries = loadBattleHistoryEntries()
                battleResultOpponent = null
                claimingBattleRecordName = null
                claimingMysteryQuestID = null
                battleRewardErrorMessage = null
                battleStatusOverride = null
                tauntTargetBattle = null
                mysteryRewardReceipt = null
                showingBattleRankInfo = false
                // Resetting the hub and moving the stamp to the distant past lets the refresh
                // below reload the ranked data for the new slot instead of being throttled.
                rankedHub.reset()
                lastRankedHubRefreshAt = Date.distantPast
                recoverAndFlushBattleOperations()
                refreshBattles()
            }
            return Unit
        }

        /**
         * Reacts when the open battle's id goes from a value to null. Going from null to an id, or
         * from one id to another, does nothing here.
         */
        @JvmStatic
        fun onTextChange(view: BattlesPlaceholderView, oldValue: String?, newValue: String?): Unit? {
            with(view) {
                if (oldValue != null && newValue == null) {
                    refreshBattlesAfterReturningToLobby()
                }
            }
            return Unit
        }

        /**
         * Only selecting the leaderboard tab plays a sound and asks for a ranked refresh, which
         * the 30-second throttle may still skip.
         */
        @JvmStatic
        fun onTabChange(view: BattlesPlaceholderView, oldTab: BattleTab, newTab: BattleTab): Unit? {
            with(view) {
                if (newTab != BattleTab.leaderboard) {
                    return Unit
                }
                MenuSoundManager.shared.play("SFX_UI_ShowLeaderboard")
                refreshRankedHub(false)
            }
            return Unit
        }

        @JvmStatic
        fun composeBody(view: BattlesPlaceholderView, proxy: BlitzSizeProxy, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            with(view) {
                // Layout mode from the measured size. Compact landscape is a separate flag that
                // shrinks the title chrome and the footer.
                val isLandscape = OriginalBlitzResponsiveLayout.isLandscape(proxy.size)
                val isCompactLandscape = OriginalBlitzResponsiveLayout.usesCompactLandscapeChrome(proxy.size)
                // Modal backgrounds stay off while any overlay above is showing.
                // The flag on this group repeats the spinner test from the loading overlay without the
                // result check, since a showing result is already its own term.
                Group(content = BattlesPlaceholderThunk2(isCompactLandscape, isLandscape, view, proxy, 0) as () -> View).tvOSModalBackgroundDisabled(showingBattleStatusAlert || battleResultOpponent != null || showingBattleRankInfo || tauntTargetBattle != null || mysteryRewardReceipt != null || gameCenter.isLoadingTurnBasedBattles && battleLaunchContext == null).Compose(composectx)
            }
            return ComposeResult.ok
        }

        /** The lobby's column under the size reader's group. */
        @JvmStatic
        fun createBodyContent(isCompactLandscape: Boolean, isLandscape: Boolean, view: BattlesPlaceholderView, proxy: BlitzSizeProxy): View =
            VStack(spacing = 0.0, content = BattlesPlaceholderThunk2(isCompactLandscape, isLandscape, view, proxy, 1) as () -> View)

        /** The title chrome, the battles (split beside the tabs in landscape) and the footer. */
        @JvmStatic
        fun buildBattleBody(isCompactLandscape: Boolean, isLandscape: Boolean, view: BattlesPlaceholderView, proxy: BlitzSizeProxy): View = ComposeBuilder(BattlesPlaceholderRenderer(isCompactLandscape, isLandscape, view, proxy, 1))

        // Landscape split: scrolling list, divider, then a side column clamped to 300...430 wide.
        @JvmStatic
        fun composeBody2(view: BattlesPlaceholderView, proxy: BlitzSizeProxy, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            with(view) {
                ScrollView(Axis.Set.vertical, false, BattlesPlaceholderViewAction(view, 15) as () -> View).frame(maxWidth = Double.infinity).refreshable {
                    refreshBattles()
                }.Compose(composectx)
                OriginalBlitzLandscapeSplitDivider().Compose(composectx)
                // The side column is 35% of the width, clamped to 300...430. Example: a width of
                // 700 gives 245, raised to 300; 1000 gives 350; 1400 gives 490, capped at 430.
                VStack(spacing = 8.0, content = BattlesPlaceholderViewAction(view, 5) as () -> View).padding(Edge.Set.top, 10.0).frame(width = min(max(proxy.size.width * 0.35, 300.0), 430.0)).Compose(composectx)
            }
            return ComposeResult.ok
        }

        /** The footer: BACK, sized down in compact landscape ([isFlagged]). */
        @JvmStatic
        fun createBattleMenuFooter(view: BattlesPlaceholderView, isFlagged: Boolean): View = ComposeBuilder(BattlesPlaceholderComposeFunction(view, isFlagged, 1))

        @JvmStatic
        fun composeBattleMenuFooter(view: BattlesPlaceholderView, isFlagged: Boolean, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // BACK button: the orange style wraps the label and the tap action, and screen readers
            // hear Back.
            StyleHelpers.orangeButton(BattlesPlaceholderAction(view, 14) as () -> Unit, BattlesPlaceholderThunk(view, isFlagged, 0) as () -> View)
                .accessibilityLabel(LocalizedStringKey("Back"))
                .Compose(composectx)
            (NoArgRouter(19).invoke() as View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun battleMenuFooterView(view: BattlesPlaceholderView, isFlagged: Boolean): View = ComposeBuilder(BattlesPlaceholderComposeFunction(view, isFlagged, 0))

        @JvmStatic
        fun battleMenuFooterCompose(view: BattlesPlaceholderView, isFlagged: Boolean, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // Footer label: BACK in a 102 by 44 frame in compact landscape, 112 by 48 otherwise.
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
            return ComposeResult.ok
        }

        /**
         * Looks up the rank rules by the snapshot's rank id. A null result makes battleOpponent
         * fall back to its default star count and leaves the rank family null.
         */
        @JvmStatic
        fun rankFromSnapshot(match: BattleRankedMatchSnapshot): BattleRank? = BattleRankedRules.rank(match.rankID)

        /**
         * Returns the settlement's direct win coins as Int; battleOpponent uses it as the first
         * choice for the row's win coins.
         */
        @JvmStatic
        fun battleOpponentRank(settlement: BattleRankedParticipantSettlement): Int = Int(settlement.directWinCoins)

        /**
         * Segment option with the tab as its value and the tab's title as its label.
         */
        @JvmStatic
        fun tabStripOption(tab: BattleTab): OriginalBlitzSegmentedControlOption<BattleTab> = OriginalBlitzSegmentedControlOption(value = tab, title = tab.title)

        /** Only reward-claim operations contribute a queued record name. */
        @JvmStatic
        fun operationRecordName(operation: CrossPlatformBattleOperation): String? {
            // Example: a claimReward or claimRankedReward operation yields its battle record name;
            // claimRankedMysteryBox, or any other kind, yields null, which compactMap drops.
            val isRewardOperation = operation.kind == CrossPlatformBattleOperationKind.claimReward || operation.kind == CrossPlatformBattleOperationKind.claimRankedReward
            return if (isRewardOperation) operation.battleRecordName else null
        }

        /** Newest first. */
        @JvmStatic
        fun sortsHistoryEntryBefore(lhs: LocalBattleHistoryEntry, rhs: LocalBattleHistoryEntry): Boolean = lhs.archivedAt > rhs.archivedAt

        @JvmStatic
        fun historicalBattleOpponent(entry: LocalBattleHistoryEntry): BattlePlaceholderOpponent = entry.battleOpponent

        @JvmStatic
        fun historicalBattleId(entry: LocalBattleHistoryEntry): String = entry.id

        /** An archived battle replaces any earlier entry with its id. */
        @JvmStatic
        fun isSameHistoryEntry(entry: LocalBattleHistoryEntry, other: LocalBattleHistoryEntry): Boolean = other.id == entry.id

        /** The landscape split's row: the scrolling battles beside the header and tabs. */
        @JvmStatic
        fun buildBattleHeader(view: BattlesPlaceholderView, proxy: BlitzSizeProxy): View = ComposeBuilder(BattlesPlaceholderComposeDispatcher(proxy, view))

        /**
         * Acknowledge callback of the mystery reveal.
         */
        @JvmStatic
        fun onMysteryRewardReceipt(view: BattlesPlaceholderView, receipt: CrossPlatformRankedBattleRewardReceipt): Unit? {
            view.onAcknowledgeMysteryReward(receipt)
            return Unit
        }

        /**
         * The result's replay button; the replay reference is read from the summary.
         */
        @JvmStatic
        fun battleResultSummaryAction(summary: GameCenterBattleResultSummary, view: BattlesPlaceholderView): Unit? {
            view.onWatchOpponentReplay(summary)
            return Unit
        }

        // The lobby's one-argument lambdas, as BattlesPlaceholderViewHandler calls them: rows, bindings' setters and
        // the state's write-backs.
        /** A row of the player's turn: a finished battle's BATTLE RESULTS, or PLAY. */
        @JvmStatic
        fun challengeOpponent(battle: BattlePlaceholderOpponent, view: BattlesPlaceholderView): View = ComposeBuilder(BattlesPlaceholderRowLambda(0, battle, view))

        /** A row of the opponent's turn: WAIT, and a TAUNT where one can be sent. */
        @JvmStatic
        fun inviteOpponent(battle: BattlePlaceholderOpponent, view: BattlesPlaceholderView): View = ComposeBuilder(BattlesPlaceholderRowLambda(1, battle, view))

        /** A history row: a tap shows the result, a swipe deletes it. */
        @JvmStatic
        fun removeOpponent(battle: BattlePlaceholderOpponent, view: BattlesPlaceholderView): View = ComposeBuilder(BattlesPlaceholderRowLambda(2, battle, view))

        /**
         * Stores the battle, or null, as the subject of the result alert; null closes the alert.
         */
        @JvmStatic
        fun showOpponentProfile(battle: BattlePlaceholderOpponent?, view: BattlesPlaceholderView): Unit? {
            view.battleResultOpponent = battle
            return Unit
        }

        /**
         * Stores the battle as the taunt target; non-null opens the taunt picker and null closes
         * it.
         */
        @JvmStatic
        fun rematchOpponent(battle: BattlePlaceholderOpponent?, view: BattlesPlaceholderView): Unit? {
            view.tauntTargetBattle = battle
            return Unit
        }

        /**
         * Write-back for the history list.
         */
        @JvmStatic
        fun updateOpponents(entries: Array<LocalBattleHistoryEntry>, view: BattlesPlaceholderView): Unit? {
            view.battleHistoryEntries = entries
            return Unit
        }

        @JvmStatic
        fun selectTab(view: BattlesPlaceholderView, tab: BattleTab): Unit? {
            view.selectedTab = tab
            return Unit
        }

        @JvmStatic
        fun selectLeaderboardScope(view: BattlesPlaceholderView, scope: BattleRankedLeaderboardScope): Unit? {
            view.selectedLeaderboardScope = scope
            return Unit
        }

        /** Finished battles wait in the lobby with their results until they are archived into history. */
        @JvmStatic
        fun openTurnBasedBattle(view: BattlesPlaceholderView, summary: GameCenterTurnBasedBattleSummary): Boolean =
            summary.battleResultSummary != null && !view.historicalBattleIDs.contains(summary.matchID)

        @JvmStatic
        fun updateLastRefresh(view: BattlesPlaceholderView, date: Date): Unit? {
            view.lastRankedHubRefreshAt = date
            return Unit
        }

        /** The refresh timer's tick. */
        @JvmStatic
        fun updateNextRefresh(view: BattlesPlaceholderView, date: Date): Unit? {
            with(view) {
                // A tick refreshes only while the app is active, no battle is open, no status
                // alert is showing and no match load is already running. Ticks therefore never
                // stack loads or reload the lobby under a battle in progress.
                if (scenePhase == ScenePhase.active && battleLaunchContext == null && !showingBattleStatusAlert
                    && !gameCenter.isLoadingTurnBasedBattles) {
                    refreshBattles()
                }
            }
            return Unit
        }

        /**
         * Writes the queued reward record names.
         */
        @JvmStatic
        fun updateDismissedBattles(view: BattlesPlaceholderView, names: Set<String>): Unit? {
            view.queuedBattleRewardRecordNames = names
            return Unit
        }

        @JvmStatic
        fun updateClaimedRewards(view: BattlesPlaceholderView, names: Set<String>): Unit? {
            view.claimedBattleRecordNames = names
            return Unit
        }

        /**
         * Assigning a context opens the battle screen; null closes it.
         */
        @JvmStatic
        fun launchBattle(view: BattlesPlaceholderView, context: GameCenterBattleLaunchContext?): Unit? {
            view.battleLaunchContext = context
            return Unit
        }

        @JvmStatic
        fun handleRewardReceipt(view: BattlesPlaceholderView, receipt: CrossPlatformRankedBattleRewardReceipt?): Unit? {
            view.mysteryRewardReceipt = receipt
            return Unit
        }

        /**
         * Assigning a replay opens the playback session; null closes it.
         */
        @JvmStatic
        fun playReplay(view: BattlesPlaceholderView, replay: MatchReplay?): Unit? {
            view.selectedBattleReplay = replay
            return Unit
        }

        /** The size reader's content. */
        @JvmStatic
        fun updateSize(view: BattlesPlaceholderView, proxy: BlitzSizeProxy): View = ComposeBuilder(BattlesPlaceholderComposeDispatcher(view, proxy))

        /** The replay session's binding: closing it drops the replay. */
        @JvmStatic
        fun setLoading(view: BattlesPlaceholderView, newValue: Boolean): Unit? {
            view.showingBattleReplaySession = newValue
            return Unit
        }

        // The lobby's no-argument lambdas, as BattlesPlaceholderAction calls them: the saved states' holders,
        // the alerts' and header's actions.
        @JvmStatic
        fun didCopyReportState(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
            // Each of these builds rememberSaveable's initial Compose state around the view's
            // current holder. It is used only when Compose has nothing kept for that field.
            return androidx.compose.runtime.mutableStateOf(view._didCopyBattleDebugReport)
        }

        @JvmStatic
        fun rankedHubState(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
            return androidx.compose.runtime.mutableStateOf(view._rankedHub)
        }

        @JvmStatic
        fun battleHistoryState(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
            return androidx.compose.runtime.mutableStateOf(view._battleHistoryEntries)
        }

        @JvmStatic
        fun evaluateMysteryState(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
            return androidx.compose.runtime.mutableStateOf(view._mysteryRewardReceipt)
        }

        @JvmStatic
        fun battleResultState(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
            return androidx.compose.runtime.mutableStateOf(view._battleResultOpponent)
        }

        @JvmStatic
        fun battleRewardStateSaver(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
            return androidx.compose.runtime.mutableStateOf(view._battleRewardErrorMessage)
        }

        @JvmStatic
        fun replayLoadingState(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
            return androidx.compose.runtime.mutableStateOf(view._battleReplayIsLoading)
        }

        @JvmStatic
        fun evaluateSaveSlotState(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
            return androidx.compose.runtime.mutableStateOf(view._claimedBattleRecordNames)
        }

        @JvmStatic
        fun replayErrorMessageState(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
            return androidx.compose.runtime.mutableStateOf(view._battleReplayErrorMessage)
        }

        @JvmStatic
        fun tauntTargetState(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
            return androidx.compose.runtime.mutableStateOf(view._tauntTargetBattle)
        }

        /**
         * Header tap: the tap sound, then the rank info alert.
         */
        @JvmStatic
        fun onRankedProfileHeaderTap(view: BattlesPlaceholderView): Unit? {
            MenuSoundManager.shared.playButtonTap()
            view.showingBattleRankInfo = true
            return Unit
        }

        /**
         * Hides the status alert but keeps any custom text, unlike onDismissBattleStatusAlert,
         * which clears both.
         */
        @JvmStatic
        fun bodyStatusAction(view: BattlesPlaceholderView): Unit? {
            view.showingBattleStatusAlert = false
            return Unit
        }

        // OK and dismiss both clear the same flag, so either path closes the friends prompt.
        @JvmStatic
        fun onBodyTapAction(view: BattlesPlaceholderView): Unit? {
            view.onFriendsUnavailableConfirm()
            return Unit
        }

        @JvmStatic
        fun onBodyAction(view: BattlesPlaceholderView): Unit? {
            view.onFriendsUnavailableDismiss()
            return Unit
        }

        /**
         * Plays the back sound before calling onBack.
         */
        @JvmStatic
        fun bodyBackAction(view: BattlesPlaceholderView): Unit? {
            MenuSoundManager.shared.playBackButton()
            view.onBack()
            return Unit
        }

        /**
         * Closes the rank info alert.
         */
        @JvmStatic
        fun onRankedBannerTapped(view: BattlesPlaceholderView): Unit? {
            view.onDismissBattleRankInfo()
            return Unit
        }

        /**
         * Runs the appear sequence, then posts two notifications with no object attached.
         */
        @JvmStatic
        fun bodyRefreshAction(view: BattlesPlaceholderView): Unit? {
            view.onBattlesAppear()
            NotificationCenter.default.post(name = Notification.Name.blitzPhotoContextDidChange, object_ = null)
            NotificationCenter.default.post(name = Notification.Name.showBlitzMiniControls, object_ = null)
            return Unit
        }

        /**
         * Closes the result alert and clears its reward error.
         */
        @JvmStatic
        fun bodyRewardAction(view: BattlesPlaceholderView): Unit? {
            view.onDismissBattleResult()
            return Unit
        }

        /**
         * Closes the taunt picker.
         */
        @JvmStatic
        fun bodyMatchAction(view: BattlesPlaceholderView): Unit? {
            view.onDismissTaunt()
            return Unit
        }

        /**
         * Reads whether a replay is selected.
         */
        @JvmStatic
        fun isBattleBodyVisible(view: BattlesPlaceholderView): Boolean = view.showingBattleReplaySession

        /** The replay error alert's message (StringActionThunk, StringComposableDispatcher). */
        @JvmStatic
        fun createSectionLabel(message: String): View {
            return ComposeBuilder { composectx: ComposeContext -> composeBattleBodyRow(message, composectx, null, 0) }
        }

        /**
         * Shows the replay error message uppercased and centered, in white.
         */
        @JvmStatic
        fun composeBattleBodyRow(message: String, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            Text(message.uppercased()).font(Font.agencyBold(18.0))
                .foregroundStyle(Color.white).multilineTextAlignment(TextAlignment.center)
                .Compose(composectx)
            return ComposeResult.ok
        }

        /** Whether a history entry is [battle]'s, as the history removal asks. */
        @JvmStatic
        fun removeBattleFromHistoryEntry(battle: BattlePlaceholderOpponent, entry: LocalBattleHistoryEntry): Boolean = entry.id == battle.id

        // The lobby's screen, as BattlesPlaceholderViewLambda (0) composes it in the body's ZStack.
        @JvmStatic
        fun composeRootBody(view: BattlesPlaceholderView, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            with(view) {
                // Layers by zIndex, bottom to top: loading spinner 15, status alert 20, friends
                // prompt 25, battle screen 30, rank info 35, taunt picker 36, mystery reveal 38,
                // download progress 39, replay error 40, replay session 41. The result alert sets
                // no zIndex. The background and the size reader come first and carry the lobby
                // itself.
                OriginalBlitzUINavigationBackground().Compose(composectx)
                BlitzSizeReader(BattlesPlaceholderViewHandler(this, 16) as (BlitzSizeProxy) -> View).Compose(composectx)
                // The result alert needs both an opponent and its summary. It receives the coins,
                // the claim state and the error computed for that opponent. The replay button
                // counts as available only when a replay reference exists and has not expired.
                battleResultOpponent.sref()?.let { opponent ->
                    opponent.battleResultSummary?.let { summary ->
                        BattleResultPreviewAlert(summary.localPlayerName, opponent, gameCenter.localPlayerPhotoPNGData, summary, battleRewardCoins(opponent), canClaimBattleReward(opponent), isBattleRewardClaimed(opponent), isClaimingBattleReward(opponent), battleRewardErrorMessage, summary.opponentReplayReference?.isExpired == false, isDownloadingBattleReplay, BattlesPlaceholderActionDispatcher(opponent, this) as () -> Unit, BattlesPlaceholderActionDispatcher(5, opponent, this) as () -> Unit, BattlesPlaceholderAction(this, 17) as () -> Unit, BattlesPlaceholderActionDispatcher(7, opponent, this) as () -> Unit, BattlesPlaceholderActionDispatcher(8, opponent, this) as () -> Unit, false).Compose(composectx)
                    }
                }
                // Progress alert for the whole download. It has no close action, so it stays until
                // the download flag clears.
                if (isDownloadingBattleReplay) {
                    BlitzAlert("DOWNLOADING REPLAY", maxWidth = 360.0, onClose = null) {
                        ProgressView()
                    }.zIndex(39.0).Compose(composectx)
                }
                // Closing the error alert clears the message, which removes the alert.
                battleReplayErrorMessage?.let { message ->
                    BlitzAlert("REPLAY UNAVAILABLE", maxWidth = 400.0, onClose = {
                        battleReplayErrorMessage = null
                    }) {
                        createSectionLabel(message)
                    }.zIndex(40.0).Compose(composectx)
                }
                // The session's close callback clears the session flag and the replay; because the
                // flag is derived from the replay, clearing the replay alone already closes it.
                selectedBattleReplay.sref()?.let { replay ->
                    MatchReplayPlaybackSessionView(replay, Binding(BattlesPlaceholderAction(this, 19) as () -> Boolean, BattlesPlaceholderViewHandler(this, 17) as (Boolean) -> Unit), {
                        showingBattleReplaySession = false
                        selectedBattleReplay = null
                    }).transition(AnyTransition.identity).zIndex(41.0).Compose(composectx)
                }
                if (showingBattleRankInfo) {
                    BattleRankInfoBlitzAlert(rankedHub.profile?.rankID, BattlesPlaceholderAction(this, 15) as () -> Unit).zIndex(35.0).Compose(composectx)
                }
                // A chosen taunt goes to onSendTaunt together with the battle captured when the
                // picker opened.
                tauntTargetBattle.sref()?.let { opponent ->
                    BattleTauntBlitzAlert({ taunt ->
                        onSendTaunt(opponent, taunt)
                    }, BattlesPlaceholderAction(this, 18) as () -> Unit).zIndex(36.0).Compose(composectx)
                }
                mysteryRewardReceipt.sref()?.let { reward ->
                    BattleMysteryRewardBlitzAlert(reward, {
                        onMysteryRewardReceipt(this, reward)
                    }).zIndex(38.0).Compose(composectx)
                }
                // The spinner shows only while matches load in the lobby itself: not over an open
                // battle and not over a result alert.
                if (gameCenter.isLoadingTurnBasedBattles && battleLaunchContext == null && battleResultOpponent == null) {
                    BattleLoadingSpinnerOverlay().zIndex(15.0).Compose(composectx)
                }
                // The status alert gives way to the result alert.
                if (showingBattleStatusAlert && battleResultOpponent == null) {
                    battlesStatusContent(this).zIndex(20.0).Compose(composectx)
                }
                if (showingFriendsUnavailable) {
                    BlitzAlertPrompt("BATTLE FRIENDS", "FRIEND INVITATIONS USE GAME CENTER AND ARE AVAILABLE ON iOS. AUTOMATIC CROSS-PLATFORM BATTLES ARE AVAILABLE HERE.", arrayOf(BlitzAlertPromptAction(title = "OK", action = BattlesPlaceholderAction(this, 12) as () -> Unit)), BattlesPlaceholderAction(this, 13) as () -> Unit).zIndex(25.0).Compose(composectx)
                }
                // An open launch context composes the battle screen in the standard gameplay
                // configuration, with a callback for returning to the menu.
                battleLaunchContext.sref()?.let { context ->
                    PowerupSelectionView(settings, GameplayModeConfiguration.standard, context, onReturnToMainMenu = BattlesPlaceholderViewAction(this, 1) as () -> Unit).zIndex(30.0).Compose(composectx)
                }
            }
            return ComposeResult.ok
        }

        /** The title chrome, the battles (split beside the tabs in landscape) and the footer (BattlesPlaceholderRenderer, 1). */
        @JvmStatic
        fun `composeMakeView$lambda$49$lambda$48$lambda$47`(isCompactLandscape: Boolean, isLandscape: Boolean, view: BattlesPlaceholderView, proxy: BlitzSizeProxy, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            with(view) {
                // Title chrome first, compact in compact landscape. Then come the battles, as the
                // split row in landscape or as a pull-to-refresh scroll view in portrait, and last
                // the footer.
                placeholderState(isCompactLandscape).Compose(composectx)
                if (isLandscape) {
                    HStack(spacing = 0.0) { buildBattleHeader(view, proxy) }.frame(maxHeight = Double.infinity).Compose(composectx)
                } else {
                    ScrollView(Axis.Set.vertical, false, BattlesPlaceholderViewAction(view, 8) as () -> View).frame(maxWidth = Double.infinity).refreshable {
                        refreshBattles()
                    }.Compose(composectx)
                }
                ComposeBuilder(BattlesPlaceholderRenderer(isCompactLandscape, isLandscape, view, proxy, 0)).Compose(composectx)
            }
            return ComposeResult.ok
        }

        /** The footer (BattlesPlaceholderRenderer, 0). */
        @JvmStatic
        fun `reusableSplashContent$lambda$3$lambda$2`(isCompactLandscape: Boolean, isLandscape: Boolean, view: BattlesPlaceholderView, proxy: BlitzSizeProxy, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // Footer height: landscape asks the responsive layout for a height from the size and
            // 74, while portrait uses a flat 74.
            HStack(content = BattlesPlaceholderThunk(view, isCompactLandscape, 1) as () -> View).padding(Edge.Set.horizontal, 12.0).frame(height = if (isLandscape) OriginalBlitzResponsiveLayout.landscapeFooterHeight(proxy.size, 74.0) else 74.0).Compose(composectx)
            return ComposeResult.ok
        }

        // The lobby's builders, actions, state holders and bindings' getters, as BattlesPlaceholderViewAction calls
        // them, and the bodies they compose, as BattlesPlaceholderViewLambda calls them.
        /** The body's ZStack content. */
        @JvmStatic
        fun battlesBodyContent(view: BattlesPlaceholderView): View = ComposeBuilder(BattlesPlaceholderViewLambda(view, 0))

        /** The portrait scroll view's content. */
        @JvmStatic
        fun battlesBodyLayout(view: BattlesPlaceholderView): View = ComposeBuilder(BattlesPlaceholderViewLambda(view, 3))

        /**
         * Portrait column, padded 10 at the sides, 8 on top and 12 at the bottom, and pinned to
         * the top.
         */
        @JvmStatic
        fun composeBattleBody(view: BattlesPlaceholderView, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            VStack(spacing = 8.0, content = BattlesPlaceholderViewAction(view, 7) as () -> View)
                .padding(Edge.Set.horizontal, 10.0).padding(Edge.Set.top, 8.0).padding(Edge.Set.bottom, 12.0)
                .frame(maxWidth = Double.infinity, alignment = Alignment.top).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun battlesBody2(view: BattlesPlaceholderView): View = ComposeBuilder(BattlesPlaceholderViewLambda(view, 4))

        /** The column layout places header, tab strip and content in one stack. */
        @JvmStatic
        fun composeMainBody(view: BattlesPlaceholderView, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            battlesRankContent(view).Compose(composectx)
            battlesTabBarContent(view).Compose(composectx)
            battlesTabContent(view).Compose(composectx)
            return ComposeResult.ok
        }

        /** The landscape split's scrolling battles. */
        @JvmStatic
        fun battlesSelectedTabContent(view: BattlesPlaceholderView): View = ComposeBuilder(BattlesPlaceholderViewLambda(view, 9))

        @JvmStatic
        fun composeBodyContent(view: BattlesPlaceholderView, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            battlesTabContent(view).padding(Edge.Set.horizontal, 12.0).padding(Edge.Set.vertical, 10.0)
                .frame(maxWidth = Double.infinity, alignment = Alignment.top).Compose(composectx)
            return ComposeResult.ok
        }

        /** The landscape split's side column: header and tab strip. */
        @JvmStatic
        fun battlesHeaderContent(view: BattlesPlaceholderView): View = ComposeBuilder(BattlesPlaceholderViewLambda(view, 12))

        /**
         * Side column: the header and the tab strip, each inset by 10, then a 4-point gap.
         */
        @JvmStatic
        fun composeBattleLobbyBody(view: BattlesPlaceholderView, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            battlesRankContent(view).padding(Edge.Set.horizontal, 10.0).Compose(composectx)
            battlesTabBarContent(view).padding(Edge.Set.horizontal, 10.0).Compose(composectx)
            Spacer(4.0).Compose(composectx)
            return ComposeResult.ok
        }

        /** The ranked profile header. */
        @JvmStatic
        fun battlesRankContent(view: BattlesPlaceholderView): View = ComposeBuilder(BattlesPlaceholderViewLambda(view, 2))

        /**
         * With a profile, the header shows it and opens rank info on tap. Without one, a
         * placeholder row says whether the rank is still loading or unavailable, with the hub's
         * lowercased error or a default connecting message.
         */
        @JvmStatic
        fun composeRankedProfileHeader(view: BattlesPlaceholderView, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            with(view) {
                val profile = rankedHub.profile
                if (profile != null) {
                    BattleRankedProfileHeader(profile, BattlesPlaceholderAction(view, 10) as () -> Unit).Compose(composectx)
                } else {
                    val title = if (rankedHub.isLoading) "LOADING BATTLE RANK" else "BATTLE RANK UNAVAILABLE"
                    val message = rankedHub.errorMessage?.lowercased() ?: "connecting to the ranked Battle service"
                    BattleEmptyBattleRow(title, message).Compose(composectx)
                }
            }
            return ComposeResult.ok
        }

        /**
         * Tab strip over every BattleTab case in declaration order, 112 by 42 per segment, bound
         * to selectedTab.
         */
        @JvmStatic
        fun battlesTabBarContent(view: BattlesPlaceholderView): View =
            OriginalBlitzSegmentedControl(BattleTab.allCases.map { tab -> tabStripOption(tab) }, Binding(get = BattlesPlaceholderViewAction(view, 2) as () -> BattleTab, set = BattlesPlaceholderViewHandler(view, 2) as (BattleTab) -> Unit), segmentWidth = 112.0, segmentHeight = 42.0)

        @JvmStatic
        fun BattlesPlaceholderView_selectedTab(view: BattlesPlaceholderView): BattleTab = view.selectedTab

        /** The selected tab's content. */
        @JvmStatic
        fun battlesTabContent(view: BattlesPlaceholderView): View = ComposeBuilder(BattlesPlaceholderViewLambda(view, 5))

        @JvmStatic
        fun composeBattleTabBody(view: BattlesPlaceholderView, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            VStack(spacing = 8.0, content = BattlesPlaceholderViewAction(view, 6) as () -> View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun battlesMenuContent(view: BattlesPlaceholderView): View = ComposeBuilder(BattlesPlaceholderViewLambda(view, 6))

        /**
         * Body of the selected tab: the battle lists, the leaderboard, or the history under a
         * titled header in a list with a purple outline.
         */
        @JvmStatic
        fun battleTabContent2(view: BattlesPlaceholderView, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            with(view) {
                when (selectedTab) {
                    BattleTab.battles -> battlesOpponentView(view).Compose(composectx)
                    BattleTab.leaderboard -> leaderboardSection(view).Compose(composectx)
                    BattleTab.history -> {
                        val battles = battleHistoryBattles.sref()
                        BattleSectionHeader(BattleTab.history.title, BattleMapScrollIcon()).Compose(composectx)
                        VStack(spacing = 0.0, content = PlaceholderViewRouter(battles, view, 3) as () -> View).background(BattleListBackground()).frame(maxWidth = Double.infinity).overlay(RoundedRectangle(cornerRadius = 4.0).stroke(Color(red = 0.58, green = 0.13, blue = 0.85).opacity(0.65), lineWidth = 2.0)).Compose(composectx)
                    }
                }
            }
            return ComposeResult.ok
        }

        /** The battles tab. */
        @JvmStatic
        fun battlesOpponentView(view: BattlesPlaceholderView): View = ComposeBuilder(BattlesPlaceholderViewLambda(view, 11))

        @JvmStatic
        fun composeBattleTabContent(view: BattlesPlaceholderView, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            with(view) {
                // Battles tab, top to bottom: the FIND OPPONENTS bar, the BATTLE FRIENDS header
                // whose action opens the friends prompt, a featured card, the combined finished
                // and playable list, the opponent-turn rows, and the quest card.
                BattlesPlaceholderView_battlesFindOpponentsBarView(view).Compose(composectx)
                BattleSectionHeader("BATTLE FRIENDS", NoArgRouter(17).invoke() as View, view::findBattleOpponents).Compose(composectx)
                // The featured card shows the first playable match and is left out when there is
                // none. The same match also appears in the list below.
                playerTurnBattles.first?.let { battle ->
                    val local = TournamentPlayerIdentityStore.shared.currentProfile
                    BattleFeaturedMatchupCard(battle, local.displayName, local.avatarPNGData, BattlesPlaceholderActionDispatcher(3, battle, view) as () -> Unit, BattlesPlaceholderAction(view, 10) as () -> Unit).Compose(composectx)
                }
                // Finished battles wait with their results above the ones waiting on this player.
                val battles = finishedBattles.plus(playerTurnBattles)
                VStack(spacing = 0.0, content = PlaceholderViewRouter(battles, view, 2) as () -> View).background(BattleListBackground()).frame(maxWidth = Double.infinity).overlay(RoundedRectangle(cornerRadius = 4.0).stroke(Color(red = 0.58, green = 0.13, blue = 0.85).opacity(0.65), lineWidth = 2.0)).Compose(composectx)
                (PlaceholderViewRouter(opponentTurnBattles, view, 0).invoke() as View).Compose(composectx)
                battlesFooterContent(view).Compose(composectx)
            }
            return ComposeResult.ok
        }

        /** The mystery box quest under the battles, once the ranked profile is loaded. */
        @JvmStatic
        fun battlesFooterContent(view: BattlesPlaceholderView): View {
            // Without a loaded profile, the quest card is an empty view.
            val profile = view.rankedHub.profile ?: return EmptyView()
            return BattleMysteryBoxQuestCard(profile, view::claimMysteryBox)
        }

        /** The leaderboard tab: the scope control over the scope's panel. */
        @JvmStatic
        fun leaderboardSection(view: BattlesPlaceholderView): View = VStack(spacing = 6.0, content = BattlesPlaceholderViewAction(view, 11) as () -> View).frame(maxWidth = Double.infinity)

        @JvmStatic
        fun leaderboardSectionContent(view: BattlesPlaceholderView): View = ComposeBuilder(BattlesPlaceholderViewLambda(view, 1))

        @JvmStatic
        fun battleLeaderboardSection(view: BattlesPlaceholderView, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            battlesLeaderboardSection(view).Compose(composectx)
            battlesLeaderboardContent(view).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun battlesLeaderboardSection(view: BattlesPlaceholderView): View = ComposeBuilder(BattlesPlaceholderViewLambda(view, 10))

        @JvmStatic
        fun composeLeaderboardTitle(view: BattlesPlaceholderView, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // Scope control with the two scopes, titled by their raw values uppercased and bound
            // to selectedLeaderboardScope.
            OriginalBlitzSegmentedControl(arrayOf(BattleRankedLeaderboardScope.global, BattleRankedLeaderboardScope.tier).map { scope ->
                OriginalBlitzSegmentedControlOption(value = scope, title = scope.rawValue.uppercased())
            }, Binding(get = BattlesPlaceholderViewAction(view, 10) as () -> BattleRankedLeaderboardScope, set = BattlesPlaceholderViewHandler(view, 8) as (BattleRankedLeaderboardScope) -> Unit), segmentWidth = 112.0, segmentHeight = 42.0).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun battlesLeaderboardScopeValue(view: BattlesPlaceholderView): BattleRankedLeaderboardScope = view.selectedLeaderboardScope

        @JvmStatic
        fun battlesLeaderboardContent(view: BattlesPlaceholderView): View = ComposeBuilder(BattlesPlaceholderViewLambda(view, 7))

        @JvmStatic
        fun composeLeaderboardSection(view: BattlesPlaceholderView, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            with(view) {
                // The panel receives the leaderboard for the chosen scope and the player's
                // participant id, which is null until a profile has loaded.
                BattleRankedLeaderboardPanel(rankedHub.leaderboard(for_ = selectedLeaderboardScope), rankedHub.profile?.participantID).Compose(composectx)
            }
            return ComposeResult.ok
        }

        /** FIND OPPONENTS: starts an automatic battle. */
        @JvmStatic
        fun BattlesPlaceholderView_battlesFindOpponentsBarView(view: BattlesPlaceholderView): View = ComposeBuilder(BattlesPlaceholderViewLambda(view, 8))

        @JvmStatic
        fun composeFindOpponentsBar(view: BattlesPlaceholderView, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // The whole bar is one button whose action starts an automatic battle.
            Button(action = BattlesPlaceholderViewAction(view, 4) as () -> Unit, label = NoArgRouter(16) as () -> View)
                .frame(maxWidth = Double.infinity).accessibilityLabel(LocalizedStringKey("Find battle opponents")).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun BattlesPlaceholderView_findOpponentsBarAction(view: BattlesPlaceholderView): Unit? {
            view.startAutomaticBattle()
            return Unit
        }

        /** The bar's label: the icon and FIND OPPONENTS across the row. */
        @JvmStatic
        fun makeFindOpponentsBar(): View = ComposeBuilder(SwitchedComposeLambda(25))

        @JvmStatic
        fun composeFindOpponentsBar(composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // Label row: full width, at least 58 high, over an almost transparent black fill.
            HStack(spacing = 6.0, content = NoArgRouter(18) as () -> View).frame(maxWidth = Double.infinity, minHeight = 58.0).background(Color.black.opacity(0.001)).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun findOpponentsBarContent(): View = ComposeBuilder(SwitchedComposeLambda(27))

        @JvmStatic
        fun composeOpponentButtons(composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            (NoArgRouter(17).invoke() as View).Compose(composectx)
            Text(LocalizedStringKey("FIND OPPONENTS")).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun findOpponentsBarView(): View = ComposeBuilder(SwitchedComposeLambda(24))

        @JvmStatic
        fun composeFindOpponentsPill(composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            Image(systemName = "person.2.fill").Compose(composectx)
            return ComposeResult.ok
        }

        // The battle lists, as PlaceholderViewRouter builds them from their battles and
        // BattlesPlaceholderViewComposeAdapter composes them.
        /** The opponents' turn: a panel only while there are such battles. */
        @JvmStatic
        fun opponentsTurnSection(items: Array<BattlePlaceholderOpponent>, view: BattlesPlaceholderView): View =
            if (items.isEmpty) EmptyView() else buildOpponentsTurnPanel(items, view)

        @JvmStatic
        fun buildOpponentsTurnPanel(items: Array<BattlePlaceholderOpponent>, view: BattlesPlaceholderView): View =
            VStack(spacing = 0.0, content = PlaceholderViewRouter(items, view, 1) as () -> View).frame(maxWidth = Double.infinity)

        @JvmStatic
        fun opponentsTurnPanelView(items: Array<BattlePlaceholderOpponent>, view: BattlesPlaceholderView): View = ComposeBuilder(BattlesPlaceholderViewComposeAdapter(items, view, 2))

        /**
         * One row per battle, in the given order, with no explicit id.
         */
        @JvmStatic
        fun footerContent(items: Array<BattlePlaceholderOpponent>, view: BattlesPlaceholderView, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            ForEach(items, content = BattlesPlaceholderViewHandler(view, 4) as (BattlePlaceholderOpponent) -> View).Compose(composectx)
            return ComposeResult.ok
        }

        /** The player's turn: finished battles with their results, then the battles to play. */
        @JvmStatic
        fun playerTurnSection(items: Array<BattlePlaceholderOpponent>, view: BattlesPlaceholderView): View = ComposeBuilder(BattlesPlaceholderViewComposeAdapter(items, view, 1))

        @JvmStatic
        fun headerContent(items: Array<BattlePlaceholderOpponent>, view: BattlesPlaceholderView, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // An empty player-turn list shows the subtitle text; otherwise the rows are listed in
            // two passes.
            if (items.isEmpty) {
                Text(verbatim = view.yourTurnEmptySubtitle).Compose(composectx)
            } else {
                ComposeBuilder(BattlesPlaceholderViewComposeAdapter(items, view, 4)).Compose(composectx)
                ComposeBuilder(BattlesPlaceholderViewComposeAdapter(items, view, 0)).Compose(composectx)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun summaryContent(items: Array<BattlePlaceholderOpponent>, view: BattlesPlaceholderView, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // Keeps only battles that have a result summary, and rowsContent keeps the rest, so
            // between them every battle appears exactly once. Example: from [A to play, B
            // finished, C to play] this pass shows B and rowsContent shows A and C.
            ForEach(items.filter { it.battleResultSummary != null }, content = BattlesPlaceholderViewHandler(view, 0) as (BattlePlaceholderOpponent) -> View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun rowsContent(items: Array<BattlePlaceholderOpponent>, view: BattlesPlaceholderView, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            ForEach(items.filter { it.battleResultSummary == null }, content = BattlesPlaceholderViewHandler(view, 0) as (BattlePlaceholderOpponent) -> View).Compose(composectx)
            return ComposeResult.ok
        }

        /** The history. */
        @JvmStatic
        fun battleHistoryRow(items: Array<BattlePlaceholderOpponent>, view: BattlesPlaceholderView): View = ComposeBuilder(BattlesPlaceholderViewComposeAdapter(items, view, 3))

        @JvmStatic
        fun gridContent(items: Array<BattlePlaceholderOpponent>, view: BattlesPlaceholderView, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // Keyed by the battle, so an opened row stays open as the list composes again.
            ForEach(items, id = { it.id }, content = BattlesPlaceholderViewHandler(view, 9) as (BattlePlaceholderOpponent) -> View).Compose(composectx)
            return ComposeResult.ok
        }

        // A battle's row, as BattlesPlaceholderRowLambda composes it, and its actions, as
        // BattlesPlaceholderActionDispatcher calls them.
        /** A row of the player's turn: a finished battle's BATTLE RESULTS, or PLAY. */
        @JvmStatic
        fun opponentRowLeadingContent(battle: BattlePlaceholderOpponent, view: BattlesPlaceholderView, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            if (battle.battleResultSummary != null) {
                // A finished battle's row opens its result; an unfinished one launches the battle.
                BattleOpponentRow(battle, BattleOpponentRowAction.battleResults, BattlesPlaceholderActionDispatcher(2, battle, view) as () -> Unit).Compose(composectx)
            } else {
                BattleOpponentRow(battle, BattleOpponentRowAction.play, BattlesPlaceholderActionDispatcher(3, battle, view) as () -> Unit).Compose(composectx)
            }
            return ComposeResult.ok
        }

        /** A row of the opponent's turn: WAIT, and a TAUNT where one can be sent. */
        @JvmStatic
        fun opponentRowLabelContent(battle: BattlePlaceholderOpponent, view: BattlesPlaceholderView, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // WAIT row. The taunt action is passed only when the battle can receive a taunt;
            // otherwise null is passed and the row gets no taunt action.
            BattleOpponentRow(battle, BattleOpponentRowAction.wait, NoArgRouter(20) as () -> Unit, if (battle.canSendTaunt) BattlesPlaceholderActionDispatcher(6, battle, view) as () -> Unit else null).Compose(composectx)
            return ComposeResult.ok
        }

        /** A history row: a tap shows the result, a swipe deletes it. */
        @JvmStatic
        fun opponentRowTrailingContent(battle: BattlePlaceholderOpponent, view: BattlesPlaceholderView, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // History row with a tap action and a delete action.
            SwipeToDeleteBattleHistoryRow(battle, BattlesPlaceholderActionDispatcher(1, battle, view) as () -> Unit, BattlesPlaceholderActionDispatcher(0, battle, view) as () -> Unit).Compose(composectx)
            return ComposeResult.ok
        }

        /** WAIT is never enabled, so its action does nothing. */
        @JvmStatic
        fun opponentsTurnAction(): Unit? = Unit

        @JvmStatic
        fun playerTurnSectionAction(battle: BattlePlaceholderOpponent, view: BattlesPlaceholderView): Unit? {
            view.battleResultOpponent = battle
            return Unit
        }

        /**
         * Opens the battle: the row's launch context becomes the view's, which composes the battle
         * screen.
         */
        @JvmStatic
        fun playerTurnAction(battle: BattlePlaceholderOpponent, view: BattlesPlaceholderView): Unit? {
            view.battleLaunchContext = battle.launchContext
            return Unit
        }

        @JvmStatic
        fun tauntOpponent(battle: BattlePlaceholderOpponent, view: BattlesPlaceholderView): Unit? {
            view.tauntTargetBattle = battle
            return Unit
        }

        @JvmStatic
        fun battleHistoryOpponentAction(battle: BattlePlaceholderOpponent, view: BattlesPlaceholderView): Unit? {
            view.battleResultOpponent = battle
            return Unit
        }

        /**
         * Deletes the battle from history and saves.
         */
        @JvmStatic
        fun battleHistoryOpponentAction2(battle: BattlePlaceholderOpponent, view: BattlesPlaceholderView): Unit? {
            view.removeBattleFromHistory(battle)
            return Unit
        }

        // The result preview's actions.
        @JvmStatic
        fun onPlayerTurnSection(opponent: BattlePlaceholderOpponent, view: BattlesPlaceholderView): Unit? {
            // Claim button of the result alert.
            view.claimBattleReward(opponent)
            return Unit
        }

        /**
         * Watch-replay button; it does nothing when the battle has no summary.
         */
        @JvmStatic
        fun opponentsTurnPanelAction(opponent: BattlePlaceholderOpponent, view: BattlesPlaceholderView): Unit? {
            opponent.battleResultSummary?.let { battleResultSummaryAction(it, view) }
            return Unit
        }

        @JvmStatic
        fun opponentSelectAction(opponent: BattlePlaceholderOpponent, view: BattlesPlaceholderView): Unit? {
            with(view) {
                // Archive button: stores the result in history, closes the alert, clears its error
                // and switches to the history tab, where the new entry now appears.
                archiveBattleResult(opponent)
                battleResultOpponent = null
                battleRewardErrorMessage = null
                selectedTab = BattleTab.history
            }
            return Unit
        }

        @JvmStatic
        fun onOpponentTap(opponent: BattlePlaceholderOpponent, view: BattlesPlaceholderView): Unit? {
            val summary = opponent.battleResultSummary ?: return Unit
            with(view) {
                // Read the identifiers before the result is archived.
                val matchID = opponent.id
                val opponentPlayerID = summary.opponentPlayerID
                archiveBattleResult(opponent)
                battleResultOpponent = null
                battleRewardErrorMessage = null
                // Invites a rematch with the same opponent, passing along the ranked flag, the
                // name and the photo.
                gameCenter.inviteTurnBasedBattleRematch(matchID, opponentPlayerID, opponent.isRankedBattle, opponent.name, opponent.photoPNGData)
            }
            return Unit
        }

        /**
         * Returns to the lobby through returnToBattleLobby.
         */
        @JvmStatic
        fun battlesMenuFooterAction(view: BattlesPlaceholderView): Unit? {
            view.returnToBattleLobby()
            return Unit
        }

        /** The status alert while an automatic battle is sought. */
        @JvmStatic
        fun battlesStatusContent(view: BattlesPlaceholderView): View = BattleStatusBlitzAlert(view.battleStatusAlertText, BattlesPlaceholderAction(view, 11) as () -> Unit)

        /** The title chrome, sized down in compact landscape ([flag]). */
        @JvmStatic
        fun placeholderState(flag: Boolean): View = ComposeBuilder { composectx: ComposeContext -> placeholderContent(flag, composectx, null, 0) }

        @JvmStatic
        fun placeholderContent(flag: Boolean, composectx: ComposeContext, composer: Composer?, key: Int): ComposeResult {
            // Compact landscape uses the compact title chrome at the layout's compact header
            // height.
            if (flag) {
                OriginalBlitzUINavigationCompactLandscapeTitleChrome("BATTLES", headerHeight = OriginalBlitzResponsiveLayout.compactLandscapeHeaderHeight).Compose(composectx)
            } else {
                (NoArgRouter(21).invoke() as View).Compose(composectx)
            }
            return ComposeResult.ok
        }

        /**
         * Large BATTLES title chrome.
         */
        @JvmStatic
        fun createTopBarBuilder(): View = OriginalBlitzUINavigationTitleChrome("BATTLES", OriginalBlitzUINavigationHeaderVariant.large)

        @JvmStatic
        fun battleMenuFooterEmpty(): View = ComposeBuilder(SwitchedComposeLambda(26))

        @JvmStatic
        fun battleMenuFooterContent(composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            Spacer().Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * PLEASE WAIT label.
         */
        @JvmStatic
        fun bodyEmptyContent(composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            Text(LocalizedStringKey(stringLiteral = "PLEASE WAIT"))
                .font(Font.agencyBold(21.0)).foregroundStyle(Color.white)
                .Compose(composectx)
            return ComposeResult.ok
        }

        // The saved states' holders, as BattlesPlaceholderViewAction hands them to rememberSaveable.
        @JvmStatic
        fun battlesTabStateFor(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
            // Initial state holder for the selected tab.
            return androidx.compose.runtime.mutableStateOf(view._selectedTab)
        }

        @JvmStatic
        fun battlesLeaderboardState(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
            return androidx.compose.runtime.mutableStateOf(view._selectedLeaderboardScope)
        }

        @JvmStatic
        fun battlesMatchState(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
            return androidx.compose.runtime.mutableStateOf(view._battleLaunchContext)
        }

        @JvmStatic
        fun battlesReplayState(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
            return androidx.compose.runtime.mutableStateOf(view._selectedBattleReplay)
        }

        @JvmStatic
        fun battlesRewardState(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
            return androidx.compose.runtime.mutableStateOf(view._claimingBattleRecordName)
        }

        @JvmStatic
        fun battlesProfileState(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
            return androidx.compose.runtime.mutableStateOf(view._lastRankedHubRefreshAt)
        }

        @JvmStatic
        fun battlesFriendsUnavailableState(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
            return androidx.compose.runtime.mutableStateOf(view._showingFriendsUnavailable)
        }

        @JvmStatic
        fun battlesState(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
            return androidx.compose.runtime.mutableStateOf(view._showingBattleStatusAlert)
        }

        @JvmStatic
        fun battlesOpponentState(view: BattlesPlaceholderView): androidx.compose.runtime.MutableState<*> {
            return androidx.compose.runtime.mutableStateOf(view._battleStatusOverride)
        }

    }
}
