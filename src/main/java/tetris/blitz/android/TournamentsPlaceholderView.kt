/*
 * Runs the tournament menu screen. It shows one of three things: an open tournament's leaderboard,
 * a loading view while the first catalog refresh is pending, or the catalog home that lists
 * accepted and new tournaments. State comes in through caller-owned bindings (accepted occurrence
 * ids and the open tournament) and through remembered Compose states (leaderboard store,
 * attempt-completion store, device date and awaiting flag), which Evaluate swaps in before the
 * body composes. Taps, catalog and save-slot notifications, and a sixty-second timer are routed
 * through companion functions into instance methods, which start main-actor tasks on the catalog,
 * leaderboard and attempt-completion stores. Time checks read the last stamped device date rather
 * than the clock, and tournaments that have ended trigger catalog and leaderboard refreshes. Most
 * of the remaining overrides pass straight to their View or MutableStruct defaults.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import kotlin.reflect.KClass
import skip.foundation.Date
import skip.foundation.LocalizedStringResource
import skip.foundation.Notification
import skip.foundation.NotificationCenter
import skip.foundation.RunLoop
import skip.foundation.Timer
import skip.foundation.URL
import skip.foundation.UserDefaults
import skip.lib.Array
import skip.lib.Async
import skip.lib.CGPoint
import skip.lib.CGSize
import skip.lib.Collection
import skip.lib.Error
import skip.lib.InOut
import skip.lib.MainActor
import skip.lib.MutableStruct
import skip.lib.Result
import skip.lib.Set
import skip.lib.Task
import skip.lib.TaskPriority
import skip.lib.Tuple3
import skip.lib.dictionaryOf
import skip.lib.didmutate
import skip.lib.filter
import skip.lib.mainactor
import skip.lib.max
import skip.lib.optionalmap
import skip.lib.sref
import skip.lib.willmutate
import skip.model.publish
import skip.model.publisher
import skip.ui.AccessibilityAdjustmentDirection
import skip.ui.AccessibilityChildBehavior
import skip.ui.AccessibilityDirectTouchOptions
import skip.ui.AccessibilityHeadingLevel
import skip.ui.AccessibilityLabeledPairRole
import skip.ui.AccessibilityRotorContent
import skip.ui.AccessibilityTextContentType
import skip.ui.AccessibilityTraits
import skip.ui.AccessibilityZoomGestureAction
import skip.ui.AdaptableTabBarPlacement
import skip.ui.Alignment
import skip.ui.Angle
import skip.ui.Animation
import skip.ui.AnyTransition
import skip.ui.Axis
import skip.ui.BadgeProminence
import skip.ui.Bindable
import skip.ui.Binding
import skip.ui.BlendMode
import skip.ui.ButtonRepeatBehavior
import skip.ui.ButtonSizing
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
import skip.ui.ContentShapeKinds
import skip.ui.ControlGroupStyle
import skip.ui.ControlSize
import skip.ui.CoordinateSpaceProtocol
import skip.ui.DatePickerStyle
import skip.ui.DisclosureGroupStyle
import skip.ui.DragConfiguration
import skip.ui.DropConfiguration
import skip.ui.DropSession
import skip.ui.DynamicTypeSize
import skip.ui.Edge
import skip.ui.EdgeInsets
import skip.ui.Environment
import skip.ui.EnvironmentSupport
import skip.ui.EnvironmentValues
import skip.ui.EventModifiers
import skip.ui.FillStyle
import skip.ui.Font
import skip.ui.FormStyle
import skip.ui.GeometryProxy
import skip.ui.Gesture
import skip.ui.GestureMask
import skip.ui.Glass
import skip.ui.GlassEffectTransition
import skip.ui.HorizontalAlignment
import skip.ui.HorizontalEdge
import skip.ui.HoverEffect
import skip.ui.Image
import skip.ui.KeyEquivalent
import skip.ui.KeyboardShortcut
import skip.ui.LabelStyle
import skip.ui.ListItemTint
import skip.ui.ListSectionSpacing
import skip.ui.ListStyle
import skip.ui.LocalizedStringKey
import skip.ui.MenuActionDismissBehavior
import skip.ui.MenuOrder
import skip.ui.MenuStyle
import skip.ui.NamedCoordinateSpace
import skip.ui.Namespace
import skip.ui.NavDisplayTransitionOptions
import skip.ui.NavigationBarItem
import skip.ui.PickerStyle
import skip.ui.PreferenceKey
import skip.ui.PresentationAdaptation
import skip.ui.PresentationDetent
import skip.ui.ProgressViewStyle
import skip.ui.RedactionReasons
import skip.ui.Renderable
import skip.ui.SafeAreaRegions
import skip.ui.ScenePadding
import skip.ui.ScrollDismissesKeyboardMode
import skip.ui.ScrollEdgeEffectStyle
import skip.ui.ScrollIndicatorVisibility
import skip.ui.ScrollTargetBehavior
import skip.ui.SearchFieldPlacement
import skip.ui.SearchToolbarBehavior
import skip.ui.SensoryFeedback
import skip.ui.Shape
import skip.ui.ShapeStyle
import skip.ui.SpringLoadingBehavior
import skip.ui.State
import skip.ui.SubmitLabel
import skip.ui.SubmitTriggers
import skip.ui.SymbolColorRenderingMode
import skip.ui.SymbolRenderingMode
import skip.ui.SymbolVariableValueMode
import skip.ui.SymbolVariants
import skip.ui.TabBarMinimizeBehavior
import skip.ui.TabCustomizationBehavior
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
import skip.ui.VerticalEdge
import skip.ui.View
import skip.ui.Visibility
import skip.ui.ZStack
import skip.ui.linvokeComposable

/**
 * Implements View for rendering and MutableStruct, whose scopy, smutatingcount, supdate,
 * willmutate and didmutate members appear below. Inputs that never change are plain fields. Screen
 * state that changes lives in Binding, Bindable and State wrappers, which the property accessors
 * unwrap so the rest of the class reads plain values.
 */
internal class TournamentsPlaceholderView: View, MutableStruct {
    /**
     * This is handed unchanged to the loading view and the catalog home view as their back action.
     * It is declared var, but nothing in this class reassigns it.
     */
    internal var onBack: () -> Unit
    /**
     * MutableStruct bookkeeping. scopy does not pass these fields on, so a copy starts with a
     * count of zero and no update callback.
     */
    override var smutatingcount = 0
    override var supdate: ((Any) -> Unit)? = null
    /**
     * The copy receives the Binding objects themselves, so it shares the accepted-ids and
     * open-tournament storage with this view. It receives the current unwrapped values of the
     * settings, both stores, the device date and the awaiting flag. The constructor then wraps
     * those values in a fresh Bindable and fresh State objects.
     */
    override fun scopy(): MutableStruct = TournamentsPlaceholderView(settings, catalog, _acceptedOccurrenceIDs, _leaderboardTournament, onPlay, onBack, leaderboardStore, attemptCompletionStore, deviceDate, isAwaitingInitialCatalogRefresh)
    /**
     * This is resolved from the shared environment each time Evaluate runs. Its value is what
     * refreshLeaderboard hands to leaderboardStore.load.
     */
    private var _goldStore: Environment<GoldStore> = Environment<GoldStore>()
    /**
     * Reads and writes go through the Bindable wrapper. buildContent reads only soundtrack from
     * these settings.
     */
    internal var settings: GameSettings
        get() = _settings.wrappedValue
        set(newValue) {
            _settings.wrappedValue = newValue
        }
    /**
     * Built by the constructor from the plain settings value passed in, so each construction or
     * scopy creates a new wrapper around that value.
     */
    internal var _settings: Bindable<GameSettings>
    /**
     * A shared catalog store. This view reads its tournaments, isLoading, errorMessage,
     * hasCompletedSuccessfulRefresh and referenceDate, and calls its refresh from main-actor tasks
     * started by several handlers below.
     */
    internal val catalog: TournamentCatalogStore
    /**
     * The set of occurrence ids the player has accepted. The getter passes the binding's value
     * through sref together with a dispatcher built on this view. join inserts into the set it
     * reads here and then assigns the saved set back, so the caller's binding always receives the
     * final value through the setter.
     */
    internal var acceptedOccurrenceIDs: Set<String>
        get() = _acceptedOccurrenceIDs.wrappedValue.sref(TournamentsPlaceholderDispatch(this, 0) as (Set<String>) -> Unit)
        set(newValue) {
            _acceptedOccurrenceIDs.wrappedValue = newValue
        }
    /**
     * The caller owns this binding, so writes from join and onSetChanged land in the caller's
     * storage, and the onChange in bodyContent observes them.
     */
    internal var _acceptedOccurrenceIDs: Binding<Set<String>>
    /**
     * A non-null value means a leaderboard is open. buildContent shows that leaderboard ahead of
     * the loading and home views, and menu interaction sounds are enabled only while this is null.
     */
    internal var leaderboardTournament: HostedTournament?
        get() = _leaderboardTournament.wrappedValue.sref(TournamentsPlaceholderDispatch(this, 5) as (HostedTournament?) -> Unit)
        set(newValue) {
            _leaderboardTournament.wrappedValue = newValue
        }
    /**
     * The caller owns this binding. closeLeaderboard sets it to null, showLeaderboard and
     * onTournamentOpened set it to a tournament, and the getter reads it through sref with a
     * dispatcher built on this view.
     */
    internal var _leaderboardTournament: Binding<HostedTournament?>
    /**
     * Called when PLAY is pressed, with the tournament and the score targets from
     * gameplayScoreContext. onTournamentChanged first marks the leaderboard as refresh-pending.
     */
    internal val onPlay: (HostedTournament, TournamentGameplayScoreContext) -> Unit
    /**
     * The leaderboard store in use. It is read for entries, the local player entry, loading and
     * error state, reward state and attempt counts, and it is reset by closeLeaderboard.
     */
    internal var leaderboardStore: TournamentLeaderboardPresentationStore
        get() = _leaderboardStore.wrappedValue
        set(newValue) {
            _leaderboardStore.wrappedValue =newValue
        }
    /**
     * The constructor's store seeds only the first composition. From then on Evaluate replaces
     * this State with the one that rememberSaveable keeps, so a different store passed in on a
     * later construction is not used.
     */
    private var _leaderboardStore: State<TournamentLeaderboardPresentationStore>
    /**
     * Tracks exhausted attempts for each accepted occurrence in the active save slot.
     * recordLoadedAttemptCompletion and refreshAttemptCompletion feed it, onSlotChanged resets it,
     * and the home view receives its exhaustedOccurrenceIDs.
     */
    private var _attemptCompletionStore: State<TournamentAttemptCompletionStore>
    /**
     * The last stamped device time. The minute tick, catalog notifications, onDateUpdate and
     * onDateChanged set it, and the date checks read it through currentDate. It does not advance
     * by itself between stamps, and both accessors pass the Date through sref.
     */
    private var deviceDate: Date
        get() = _deviceDate.wrappedValue.sref(TournamentsPlaceholderDispatch(this, 6) as (Date) -> Unit)
        set(newValue) {
            _deviceDate.wrappedValue =newValue.sref()
        }
    /**
     * Like the store states, this holds the constructor's date only until the first Evaluate swaps
     * in the remembered State.
     */
    private var _deviceDate: State<Date>
    /**
     * When true, and no leaderboard is open, buildContent shows the catalog loading view instead
     * of the home view. It is cleared once catalog loading turns false, and onSlotChanged sets it
     * again when no leaderboard is open.
     */
    internal var isAwaitingInitialCatalogRefresh: Boolean
        get() = _isAwaitingInitialCatalogRefresh.wrappedValue
        set(newValue) {
            _isAwaitingInitialCatalogRefresh.wrappedValue =newValue
        }
    /**
     * Replaced in Evaluate by the remembered State. A later constructor value does not override
     * the remembered flag.
     */
    private var _isAwaitingInitialCatalogRefresh: State<Boolean>

    /**
     * Takes the bindings as they are and wraps every other changeable input in its own Bindable or
     * State. deviceDate is passed through sref before it is stored.
     */
    constructor(settings: GameSettings, catalog: TournamentCatalogStore, acceptedOccurrenceIDs: Binding<Set<String>>, leaderboardTournament: Binding<HostedTournament?>, onPlay: (HostedTournament, TournamentGameplayScoreContext) -> Unit, onBack: () -> Unit, leaderboardStore: TournamentLeaderboardPresentationStore, attemptCompletionStore: TournamentAttemptCompletionStore, deviceDate: Date, isAwaitingInitialCatalogRefresh: Boolean) {
        this._settings = Bindable(settings)
        this.catalog = catalog
        this._acceptedOccurrenceIDs = acceptedOccurrenceIDs
        this._leaderboardTournament = leaderboardTournament
        this.onPlay = onPlay
        this.onBack = onBack
        this._leaderboardStore = State(leaderboardStore)
        this._attemptCompletionStore = State(attemptCompletionStore)
        this._deviceDate = State(deviceDate.sref())
        this._isAwaitingInitialCatalogRefresh = State(isAwaitingInitialCatalogRefresh)
    }

    /**
     * Returns a ComposeBuilder over this view rather than a finished view tree, so the content is
     * produced only when Compose runs.
     */
    override fun body(): View {
        return ComposeBuilder(TournamentsPlaceholderComposable(this, 1))
    }

    /**
     * The order matters. The four remembered states and the gold store are installed first, and
     * super.Evaluate is called last, so everything the composition reads sees the remembered state
     * rather than the constructor's seeds.
     */
    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): List<Renderable> {
        // rememberSaveable runs the initializer only on first composition, or when there is
        // nothing to restore. On later evaluations it returns the stored MutableState, and its
        // State is written back over the field.
        val rememberedleaderboardStore by rememberSaveable(stateSaver = context.stateSaver as Saver<State<TournamentLeaderboardPresentationStore>, Any>) { TournamentsPlaceholderActionDispatcher(this, 3).invoke() as MutableState<State<TournamentLeaderboardPresentationStore>> }
        _leaderboardStore = rememberedleaderboardStore
        val rememberedattemptCompletionStore by rememberSaveable(stateSaver = context.stateSaver as Saver<State<TournamentAttemptCompletionStore>, Any>) { TournamentsPlaceholderActionDispatcher(this, 4).invoke() as MutableState<State<TournamentAttemptCompletionStore>> }
        _attemptCompletionStore = rememberedattemptCompletionStore
        val remembereddeviceDate by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Date>, Any>) { TournamentsPlaceholderActionDispatcher(this, 6).invoke() as MutableState<State<Date>> }
        _deviceDate = remembereddeviceDate
        // The initializer wraps the State currently held in the field, which on first composition
        // is the one the constructor built from its Boolean argument.
        val rememberedisAwaitingInitialCatalogRefresh by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_isAwaitingInitialCatalogRefresh) }
        _isAwaitingInitialCatalogRefresh = rememberedisAwaitingInitialCatalogRefresh

        // The !! requires that an ancestor has installed a GoldStore environment object; without
        // one, this throws during evaluation.
        _goldStore.wrappedValue = EnvironmentValues.shared.environmentObject(GoldStore::class)!!

        // Runs the composition only after the fields above point at the remembered states.
        return super.Evaluate(context, options)
    }

    /**
     * Every date comparison in this class goes through this alias or through an explicit date
     * parameter, never through a fresh clock read, apart from the Date() in onCatalogNotification.
     */
    private val currentDate: Date
        get() = deviceDate

    /**
     * Reads and writes the remembered State, so a store assigned here survives recomposition.
     */
    private var attemptCompletionStore: TournamentAttemptCompletionStore
        get() = _attemptCompletionStore.wrappedValue
        set(newValue) {
            _attemptCompletionStore.wrappedValue =newValue
        }

    // Accepted tournaments, latest end date first, ties broken by id.
    private val acceptedTournaments: Array<HostedTournament>
        get() {
            // The ids of every tournament currently in the catalog. They are rebuilt on each read
            // of acceptedTournaments, which is a computed property re-evaluated by buildContent,
            // refreshAttemptCompletion and onDateTick.
            val catalogOccurrenceIDs = Set(catalog.tournaments.map { tournament -> tournamentRow(tournament) })
            // Visibility is decided by TournamentMenuAcceptanceStore. The result is then sorted.
            // For example, end dates of 18:00 and 20:00 put the 20:00 one first, and two
            // tournaments that both end at 20:00 are ordered with id "a" before "b".
            return catalog.tournaments
                .filter { tournament -> isAcceptedTournamentVisible(this, catalogOccurrenceIDs, tournament) }
                .sorted(by = { lhs, rhs -> sortsTournamentBefore(lhs, rhs) })
        }

    /**
     * Live tournaments that have not ended at the stamped date and are not yet accepted, kept in
     * catalog order. There is no start-date check here, unlike canPlay.
     */
    private val newTournaments: Array<HostedTournament>
        get() = catalog.tournaments.filter { tournament ->
            tournament.status == TournamentStatus.live
                && tournament.endDate > currentDate
                && !acceptedOccurrenceIDs.contains(tournament.id)
        }

    /**
     * Builds the score targets handed to gameplay from the leaderboard entries loaded at the
     * moment PLAY is tapped. Each target is null when its entry is missing.
     */
    private val gameplayScoreContext: TournamentGameplayScoreContext
        get() {
            // Sorts by rank, then by id. For example, ranks 2, 1, 1 with ids "b" and "a" on the
            // two rank-1 entries come out as rank 1 "a", rank 1 "b", rank 2.
            val rankedEntries = leaderboardStore.entries.sorted(by = { lhs, rhs -> sortsLeaderboardEntryBefore(lhs, rhs) })
            // Takes the first rank-1 entry in that order. If no entry has rank 1, the leader
            // target is null.
            val leaderEntry = rankedEntries.first(where = { entry -> entryRow(entry) })
            // Found only when the store has a local player entry, by using a predicate built from
            // that entry. With no local entry, the rival target is null.
            val rivalEntry = leaderboardStore.localPlayerEntry?.let { localEntry ->
                rankedEntries.first(where = SwitchedUnaryLambda(localEntry, 22) as (TournamentLeaderboardEntry) -> Boolean)
            }
            // Score needed to pass the given score, without overflowing at the maximum.
            val scoreToPass: (Long) -> Long = { score -> formatTimestamp(score) }
            // Each present score becomes one more than itself. For example, a leader at 12000 and
            // a rival at 9500 give targets of 12001 and 9501, while Long.max stays Long.max.
            return TournamentGameplayScoreContext(leaderEntry?.objectiveScore?.let(scoreToPass), rivalEntry?.objectiveScore?.let(scoreToPass))
        }
    /**
     * Backed by the Environment wrapper that Evaluate fills.
     */
    internal var goldStore: GoldStore
        get() = _goldStore.wrappedValue
        set(newValue) {
            _goldStore.wrappedValue =newValue
        }
    /**
     * All of these conditions must hold: the tournament is accepted, it is live, the stamped date
     * falls in the half-open window from start to end, this build supports it, and the store
     * allows another attempt under the tournament's maxAttempts.
     */
    private  fun canPlay(tournament: HostedTournament): Boolean {
        // The end bound is exclusive. With a start of 10:00 and an end of 11:00, a stamped date of
        // 10:59 passes and 11:00 fails, while a stamped date of exactly 10:00 passes.
        return acceptedOccurrenceIDs.contains(tournament.id) && tournament.status == TournamentStatus.live && tournament.startDate <= currentDate && currentDate < tournament.endDate && TournamentPlayerBuildAvailability.supports(tournament) && leaderboardStore.canStartAttempt(maximumAttempts = tournament.modifiers.maxAttempts)
    }
    /**
     * Joining an id that is already accepted leaves the set unchanged, because a set ignores a
     * duplicate insert, but the save is still called.
     */
    private fun join(tournament: HostedTournament) {
        // This changes the copy read through the getter, so the binding has not been written yet.
        acceptedOccurrenceIDs.insert(tournament.id)
        // The set returned by save, not the locally changed one, is what the binding finally
        // holds.
        acceptedOccurrenceIDs = TournamentMenuAcceptanceStore.save(acceptedOccurrenceIDs, tournament = tournament)
    }
    /**
     * Closes the open leaderboard. If none is open, the store is still reset and the binding is
     * still written to null.
     */
    internal fun closeLeaderboard() {
        // This has to run before reset. recordLoadedAttemptCompletion asks leaderboardStore
        // whether attempts are exhausted, and after reset that answer would no longer reflect the
        // loaded leaderboard.
        leaderboardTournament.sref()?.let(::recordLoadedAttemptCompletion)
        leaderboardTournament = null
        leaderboardStore.reset()
    }
    /**
     * The binding is set before the load starts, so buildContent switches to the leaderboard view
     * right away and shows the store's loading state.
     */
    internal fun showLeaderboard(tournament: HostedTournament) {
        leaderboardTournament = tournament
        refreshLeaderboard(tournament = tournament)
    }
    /**
     * Each call starts a separate main-actor task. Nothing here cancels an earlier one, so callers
     * such as onSettlementCheck check isLoading before calling.
     */
    private fun refreshLeaderboard(tournament: HostedTournament) {
        // The completion record is taken only after load returns, so hasExhaustedAttempts sees the
        // entries that were just loaded.
        Task(isMainActor = true) {
            leaderboardStore.load(tournament = tournament, goldStore = goldStore)
            recordLoadedAttemptCompletion(tournament = tournament)
        }
    }
    /**
     * Stores whether the occurrence has used up its maxAttempts, according to the leaderboard
     * currently loaded, against the save slot active at call time.
     */
    internal fun recordLoadedAttemptCompletion(tournament: HostedTournament) {
        attemptCompletionStore.recordLoadedLeaderboard(tournament = tournament, hasExhaustedAttempts = leaderboardStore.hasExhaustedAttempts(occurrenceID = tournament.id, maximumAttempts = tournament.modifiers.maxAttempts), saveSlot = SaveSlotManager.shared.activeSlot)
    }
    /**
     * Suspends until the attempt-completion store has refreshed for the accepted tournaments.
     */
    internal suspend fun refreshAttemptCompletion() {
        Async.run {
            // The store and the accepted list are read once at the start, so changes made while
            // the refresh runs do not affect this run.
            val store = attemptCompletionStore
            val acceptedSnapshots = acceptedTournaments
            // The active slot is read on the main actor before the store refresh is called.
            val activeSlotID = MainActor.run { SaveSlotManager.shared }.mainactor { it.activeSlot }
            store.refresh(tournaments = acceptedSnapshots, saveSlot = activeSlotID)
        }
    }
    /**
     * Used as the retry action of the catalog loading view. It starts the same main-actor catalog
     * refresh as launchCatalogRefresh.
     */
    private fun launchCatalogReload() {
        Task(isMainActor = true) {
            catalog.refresh()
        }
    }
    /**
     * Started by onDateTick when an accepted tournament has reached its end date.
     */
    private fun launchCatalogRefresh() {
        Task(isMainActor = true) {
            catalog.refresh()
        }
    }
    /**
     * Only the new loading value matters. When loading turns false, whether after success or after
     * an error, the awaiting flag is cleared and buildContent moves on from the loading view. A
     * change to true leaves the flag alone.
     */
    private fun onAwaitingFlagChanged(previous: Boolean, current: Boolean) {
        if (!(current)) {
            isAwaitingInitialCatalogRefresh = false
        }
    }
    /**
     * Neither id set is used. Any change to the accepted ids starts a full attempt-completion
     * refresh on the main actor.
     */
    private fun onAcceptedIdsChanged(oldIds: Set<String>, newIds: Set<String>) {
        Task(isMainActor = true) {
            refreshAttemptCompletion()
        }
    }
    /**
     * Runs on the save-slot notification. The completion store is reset to the new active slot
     * first, so stale exhaustion marks from the previous slot are not shown while the refresh
     * runs.
     */
    private fun onSlotChanged(notification: Notification) {
        attemptCompletionStore.reset(SaveSlotManager.shared.activeSlot)
        // The loading view comes back only when no leaderboard is open. An open leaderboard would
        // win in buildContent anyway.
        if (leaderboardTournament == null) {
            isAwaitingInitialCatalogRefresh = true
        }
        // Both calls run in one task, so the completion refresh sees the accepted list computed
        // after the catalog refresh has returned.
        Task(isMainActor = true) {
            catalog.refresh()
            refreshAttemptCompletion()
        }
    }
    /**
     * The catalog refresh is launched first in its own task. The settlement check below then runs
     * immediately, without waiting for that refresh.
     */
    private fun onSettlementCheck(notification: Notification) {
        Task(isMainActor = true) {
            refreshCatalog()
        }
        // The open leaderboard reloads only when all three hold: its tournament has ended at the
        // stamped date, the store says settlement needs a refresh, and no load is already running.
        leaderboardTournament.sref()?.let { tournament ->
            if (currentDate >= tournament.endDate && leaderboardStore.needsSettlementRefresh && !leaderboardStore.isLoading) {
                refreshLeaderboard(tournament = tournament)
            }
        }
    }
    /**
     * A variant of the settlement check that compares against the catalog's reference date derived
     * from the given date, instead of against currentDate.
     */
    private fun onDateUpdate(date: Date) {
        deviceDate = date
        val referenceDate = catalog.referenceDate(date)
        // Any recurring tournament whose end has passed by the reference date triggers one catalog
        // refresh. A tournament that does not recur never triggers it here.
        if (catalog.tournaments.contains { isRecurringAndEnded(referenceDate, it) }) {
            Task(isMainActor = true) {
                catalog.refresh()
            }
        }
        // The same three-part settlement condition as onSettlementCheck, judged against
        // referenceDate.
        leaderboardTournament.sref()?.let { tournament ->
            if (referenceDate >= tournament.endDate && leaderboardStore.needsSettlementRefresh && !leaderboardStore.isLoading) {
                refreshLeaderboard(tournament = tournament)
            }
        }
    }
    /**
     * The end is inclusive. A recurring tournament ending at 12:00 counts as ended at exactly
     * 12:00, and one with no recurrenceFrequency never counts.
     */
    private fun isRecurringAndEnded(date: Date, tournament: HostedTournament): Boolean {
        return tournament.recurrenceFrequency != null && tournament.endDate <= date
    }

    /**
     * From here on, each View override returns the result of the View default with its arguments
     * unchanged, so none of them changes behaviour.
     */
    override fun _toolbarVisibility(visibility: Visibility, bars: Array<ToolbarPlacement>): View = super._toolbarVisibility(visibility, bars)

    override fun accessibilityAction(action: String, handler: () -> Unit): View = super.accessibilityAction(action, handler)

    override fun accessibilityActions(content: () -> View): View = super.accessibilityActions(content)

    override fun accessibilityActivationPoint(activationPoint: CGPoint): View = super.accessibilityActivationPoint(activationPoint)

    override fun accessibilityAddTraits(traits: Int): View = super.accessibilityAddTraits(traits)

    override fun accessibilityAdjustableAction(handler: (AccessibilityAdjustmentDirection) -> Unit): View = super.accessibilityAdjustableAction(handler)

    override fun accessibilityChartDescriptor(descriptor: Any?): View = super.accessibilityChartDescriptor(descriptor)

    override fun accessibilityChildren(content: () -> View): View = super.accessibilityChildren(content)

    override fun accessibilityCustomContent(label: LocalizedStringResource, value: String, importance: Any?): View = super.accessibilityCustomContent(label, value, importance)

    override fun accessibilityDirectTouch(isEnabled: Boolean, options: AccessibilityDirectTouchOptions): View = super.accessibilityDirectTouch(isEnabled, options)

    override fun accessibilityElement(children: AccessibilityChildBehavior): View = super.accessibilityElement(children)

    override fun accessibilityFocused(condition: Any?): View = super.accessibilityFocused(condition)

    override fun accessibilityHeading(kind: Int): View = super.accessibilityHeading(kind)

    override fun accessibilityHidden(isHidden: Boolean, treatPaintAsHidden: Boolean): View = super.accessibilityHidden(isHidden, treatPaintAsHidden)

    override fun accessibilityHint(hint: String?): View = super.accessibilityHint(hint)

    override fun accessibilityIdentifier(identifier: String, accessibilityDynamicStyle: Boolean): View = super.accessibilityIdentifier(identifier, accessibilityDynamicStyle)

    override fun accessibilityIgnoresInvertColors(active: Boolean): View = super.accessibilityIgnoresInvertColors(active)

    override fun accessibilityInputLabels(label: Any?): View = super.accessibilityInputLabels(label)

    override fun accessibilityLabel(label: String, asHidden: Boolean): View = super.accessibilityLabel(label, asHidden)

    override fun accessibilityLabeledPair(role: AccessibilityLabeledPairRole, id: Any?, namespace: Namespace.ID): View = super.accessibilityLabeledPair(role, id, namespace)

    override fun accessibilityLinkedGroup(id: Any?, namespace: Namespace.ID): View = super.accessibilityLinkedGroup(id, namespace)

    override fun accessibilityRemoveTraits(traits: AccessibilityTraits): View = super.accessibilityRemoveTraits(traits)

    override fun accessibilityRepresentation(representation: () -> View): View = super.accessibilityRepresentation(representation)

    override fun accessibilityRespondsToUserInteraction(respondsToUserInteraction: Boolean): View = super.accessibilityRespondsToUserInteraction(respondsToUserInteraction)

    override fun accessibilityRotor(label: String, entries: () -> AccessibilityRotorContent): View = super.accessibilityRotor(label, entries)

    override fun accessibilityRotorEntry(id: Any?, namespace: Namespace.ID): View = super.accessibilityRotorEntry(id, namespace)

    override fun accessibilityScrollAction(handler: (Edge) -> Unit): View = super.accessibilityScrollAction(handler)

    override fun accessibilityShowsLargeContentViewer(): View = super.accessibilityShowsLargeContentViewer()

    override fun accessibilitySortPriority(sortPriority: Double): View = super.accessibilitySortPriority(sortPriority)

    override fun accessibilityValue(value: String): View = super.accessibilityValue(value)

    override fun allowedDynamicRange(range: Image.DynamicRange?): View = super.allowedDynamicRange(range)

    override fun allowsHitTesting(enabled: Boolean): View = super.allowsHitTesting(enabled)

    override fun allowsTightening(flag: Boolean): View = super.allowsTightening(flag)

    /**
     * Forwards the enabled flag and both callbacks unchanged to the default.
     */
    override fun androidVerticalOverscrollPullDown(isEnabled: Boolean, action: (Double) -> Unit, onDidTrigger: () -> Unit): View {
        return super.androidVerticalOverscrollPullDown(isEnabled, action, onDidTrigger)

    }

    override fun animation(animation: Animation?): View = super.animation(animation)

    override fun asRenderable(): Renderable = super.asRenderable()

    override fun aspectRatio(ratio: Double?, contentMode: Int): View = super.aspectRatio(ratio, contentMode)

    override fun autocorrectionDisabled(disabled: Boolean): View = super.autocorrectionDisabled(disabled)

    override fun backDismissDisabled(disabled: Boolean): View = super.backDismissDisabled(disabled)

    override fun background(color: String, ignoresSafeAreaEdges: String, view: View): View = super.background(color, ignoresSafeAreaEdges, view)

    override fun badge(count: Int): View = super.badge(count)

    override fun badgeProminence(prominence: Int): View = super.badgeProminence(prominence)

    override fun baselineOffset(baselineOffset: Double): View = super.baselineOffset(baselineOffset)

    override fun blendMode(blendMode: Int): View = super.blendMode(blendMode)

    override fun blur(radius: Double, opaque: Boolean): View = super.blur(radius, opaque)

    override fun bold(isActive: Boolean): View = super.bold(isActive)

    override fun border(border: ShapeStyle, width: Double): View = super.border(border, width)

    override fun bridgedStrikethrough(isActive: Boolean): View = super.bridgedStrikethrough(isActive)

    override fun bridgedTextCase(textCase: Int?): View = super.bridgedTextCase(textCase)

    override fun bridgedUnderline(isActive: Boolean): View = super.bridgedUnderline(isActive)

    override fun brightness(amount: Double): View = super.brightness(amount)

    override fun buttonBorderShape(shape: Any?): View = super.buttonBorderShape(shape)

    override fun buttonRepeatBehavior(behavior: ButtonRepeatBehavior): View = super.buttonRepeatBehavior(behavior)

    override fun buttonSizing(sizing: ButtonSizing): View = super.buttonSizing(sizing)

    override fun buttonStyle(style: Int): View = super.buttonStyle(style)

    override fun clipShape(shape: Shape, style: FillStyle): View = super.clipShape(shape, style)

    override fun clipped(antialiased: Boolean): View = super.clipped(antialiased)

    override fun colorInvert(): View = super.colorInvert()

    override fun colorMultiply(color: Color): View = super.colorMultiply(color)

    override fun colorScheme(colorScheme: Int): View = super.colorScheme(colorScheme)

    override fun composeModifier(transform: (androidx.compose.ui.Modifier) -> androidx.compose.ui.Modifier): View = super.composeModifier(transform)

    override fun compositingGroup(): View = super.compositingGroup()

    override fun containerBackground(placement: ContainerBackgroundPlacement, alignment: Alignment, content: () -> View): View = super.containerBackground(placement, alignment, content)

    override fun containerRelativeFrame(axes: Axis.Set, count: Int, span: Int, spacing: Double, alignment: Alignment): View = super.containerRelativeFrame(axes, count, span, spacing, alignment)

    override fun <T> containerShape(shape: Shape): View = super.containerShape<T>(shape)

    override fun contentMargins(length: Double, edges: ContentMarginPlacement): View = super.contentMargins(length, edges)

    override fun contentShape(kinds: ContentShapeKinds, shape: Shape, eoFill: Boolean): View = super.contentShape(kinds, shape, eoFill)

    override fun contextMenu(menuItems: () -> View): View = super.contextMenu(menuItems)

    override fun contrast(amount: Double): View = super.contrast(amount)

    override fun controlGroupStyle(style: ControlGroupStyle): View = super.controlGroupStyle(style)

    override fun controlSize(controlSize: ControlSize): View = super.controlSize(controlSize)

    override fun coordinateSpace(coordinateSpace: NamedCoordinateSpace): View = super.coordinateSpace(coordinateSpace)

    override fun cornerRadius(radius: Double, antialiased: Boolean): View = super.cornerRadius(radius, antialiased)

    override fun customizationBehavior(behavior: TabCustomizationBehavior, vararg placements: AdaptableTabBarPlacement): View = super.customizationBehavior(behavior, *placements)

    override fun customizationID(id: String): View = super.customizationID(id)

    override fun datePickerStyle(style: Int): View = super.datePickerStyle(style)

    override fun defaultAdaptableTabBarPlacement(placement: AdaptableTabBarPlacement): View = super.defaultAdaptableTabBarPlacement(placement)

    override fun defaultAppStorage(store: UserDefaults): View = super.defaultAppStorage(store)

    override fun defaultVisibility(visibility: Visibility, vararg placements: AdaptableTabBarPlacement): View = super.defaultVisibility(visibility, *placements)

    override fun defersSystemGestures(edges: Edge.Set): View = super.defersSystemGestures(edges)

    override fun deleteDisabled(isDisabled: Boolean): View = super.deleteDisabled(isDisabled)

    override fun dialogSuppression(title: String, isSuppressed: Binding<Boolean>): View = super.dialogSuppression(title, isSuppressed)

    override fun dialogSuppressionToggle(label: LocalizedStringResource, isToggle: Binding<Boolean>): View = super.dialogSuppressionToggle(label, isToggle)

    /**
     * Forwards mutation completion to the default implementation.
     */
    override fun didmutate() = super.didmutate()

    override fun disabled(disabled: Boolean): View = super.disabled(disabled)

    override fun disclosureGroupStyle(style: DisclosureGroupStyle): View = super.disclosureGroupStyle(style)

    override fun dragConfiguration(configuration: DragConfiguration): View = super.dragConfiguration(configuration)

    /**
     * The backticked parameter names keep the Swift-style labels for, and in; the call simply
     * forwards them.
     */
    override fun dragContainer(`for`: kotlin.reflect.KClass<*>, itemID: (Any?) -> Any?, `in`: Namespace.ID, selection: Any?, dragging: (Any?) -> Any?): View {
        return super.dragContainer(`for`, itemID, `in`, selection, dragging)
    }

    override fun draggable(payloadType: kotlin.reflect.KClass<*>, payload: Any?, preview: (Any?) -> Any?): View = super.draggable(payloadType, payload, preview)

    override fun drawingGroup(): View = super.drawingGroup()

    override fun dropDestination(`for`: kotlin.reflect.KClass<*>, isEnabled: Boolean, action: (Array<Any?>, DropSession) -> Unit): View {
        return super.dropDestination(`for`, isEnabled, action)
    }

    override fun dynamicTypeSize(range: kotlin.ranges.IntRange): View = super.dynamicTypeSize(range)

    override fun environment(keyPath: String, value: EnvironmentSupport): View = super.environment(keyPath, value)

    override fun equatable(): View = super.equatable()


    override fun findDisabled(disabled: Boolean): View = super.findDisabled(disabled)

    override fun findNavigator(isPresented: Binding<Boolean>): View = super.findNavigator(isPresented)

    override fun fixedSize(): View = super.fixedSize()

    override fun flipsForRightToLeftLayoutDirection(enabled: Boolean): View = super.flipsForRightToLeftLayoutDirection(enabled)

    override fun focused(condition: Binding<Boolean>): View = super.focused(condition)

    override fun focusedBool(get: () -> Boolean, set: (Boolean) -> Unit, equals: Boolean): View = super.focusedBool(get, set, equals)

    override fun focusedHashable(get: () -> Any?, set: (Any?) -> Unit, equals: Any?): View = super.focusedHashable(get, set, equals)

    override fun font(font: Font?): View = super.font(font)

    override fun fontDesign(design: Int?): View = super.fontDesign(design)

    override fun fontWeight(weight: Int?): View = super.fontWeight(weight)

    override fun foregroundColor(color: Color): View = super.foregroundColor(color)

    override fun foregroundStyle(foregroundStyle: ShapeStyle): View = super.foregroundStyle(foregroundStyle)

    override fun formStyle(style: FormStyle): View = super.formStyle(style)

    override fun frame(minWidth: Double?, idealWidth: Double?, maxWidth: Double?, minHeight: Double?, idealHeight: Double?, maxHeight: Double?, horizontalAlignment: String, verticalAlignment: String): View {
        return super.frame(minWidth, idealWidth, maxWidth, minHeight, idealHeight, maxHeight, horizontalAlignment, verticalAlignment)

    }

    override fun fullScreenCover(isPresented: () -> Boolean, set: (Boolean) -> Unit, onDismiss: (() -> Unit)?, content: View): View = super.fullScreenCover(isPresented, set, onDismiss, content)

    override fun <V> gesture(gesture: Gesture<V>, mask: GestureMask): View = super.gesture(gesture, mask)

    override fun glassEffect(glass: Glass, `in`: Shape, isEnabled: Boolean): View = super.glassEffect(glass, `in`, isEnabled)

    override fun glassEffectID(id: Any?, `in`: Namespace.ID): View = super.glassEffectID(id, `in`)

    override fun glassEffectTransition(transition: GlassEffectTransition, isEnabled: Boolean): View = super.glassEffectTransition(transition, isEnabled)
    /**
     * These overrides name View explicitly as the supertype whose default they call, because the
     * class also implements MutableStruct.
     */
    override fun scrollContentBackground(visibility: Int): View {
        return super<View>.scrollContentBackground(visibility)
    }

    override fun scrollDisabled(disabled: Boolean): View {
        return super<View>.scrollDisabled(disabled)
    }

    override fun scrollDismissesKeyboard(mode: Int): View {
        return super<View>.scrollDismissesKeyboard(mode)
    }

    override fun scrollEdgeEffectDisabled(disabled: Boolean, edges: Edge.Set): View {
        return super<View>.scrollEdgeEffectDisabled(disabled, edges)
    }

    override fun scrollEdgeEffectStyle(style: ScrollEdgeEffectStyle, edges: Edge.Set): View {
        return super<View>.scrollEdgeEffectStyle(style, edges)
    }

    override fun scrollIndicators(visibility: Int, axes: Int): View {
        return super<View>.scrollIndicators(visibility, axes)
    }

    override fun scrollIndicatorsFlash(trigger: Any): View {
        return super<View>.scrollIndicatorsFlash(trigger)
    }

    override fun scrollPosition(getValue: () -> Any?, setValue: (Any?) -> Unit): View {
        return super<View>.scrollPosition(getValue, setValue)
    }

    override fun scrollTarget(isEnabled: Boolean): View {
        return super<View>.scrollTarget(isEnabled)
    }

    override fun scrollTargetBehavior(behavior: ScrollTargetBehavior): View {
        return super<View>.scrollTargetBehavior(behavior)
    }

    override fun scrollTargetLayout(isEnabled: Boolean): View {
        return super<View>.scrollTargetLayout(isEnabled)
    }

    override fun searchToolbarBehavior(behavior: SearchToolbarBehavior): View {
        return super<View>.searchToolbarBehavior(behavior)
    }

    override fun searchable(getText: () -> String, setText: (String) -> Unit, prompt: Text?): View {
        return super<View>.searchable(getText, setText, prompt)
    }

    override fun sectionActions_2(content: () -> View): View {
        return super<View>.sectionActions_2(content)
    }

    override fun sectionIndexLabel(label: String): View {
        return super<View>.sectionIndexLabel(label)
    }

    override fun selectionDisabled(isDisabled: Boolean): View {
        return super<View>.selectionDisabled(isDisabled)
    }

    override fun sensoryFeedback(feedback: Int, trigger: Any): View {
        return super<View>.sensoryFeedback(feedback, trigger)
    }

    override fun sensoryFeedbackClosure(trigger: Any, feedback: (Any, Any) -> Int?): View {
        return super<View>.sensoryFeedbackClosure(trigger, feedback)
    }

    override fun shadow(color: Color, x: Double, y: Double, radius: Double): View {
        return super<View>.shadow(color, x, y, radius)
    }


    override fun <V> simultaneousGesture(gesture: Gesture<V>, mask: GestureMask): View {
        return super<View>.simultaneousGesture(gesture, mask)
    }

    override fun speechAdjustedPitch(pitch: Double): View {
        return super<View>.speechAdjustedPitch(pitch)
    }

    override fun speechAlwaysIncludesPunctuation(enabled: Boolean): View {
        return super<View>.speechAlwaysIncludesPunctuation(enabled)
    }

    override fun speechAnnouncementsQueued(enabled: Boolean): View {
        return super<View>.speechAnnouncementsQueued(enabled)
    }

    override fun speechSpellsOutCharacters(enabled: Boolean): View {
        return super<View>.speechSpellsOutCharacters(enabled)
    }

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

    override fun submitScope(enabled: Boolean): View {
        return super<View>.submitScope(enabled)
    }

    override fun swipeActions(edge: Int, allowsFullSwipe: Boolean, content: View): View {
        return super<View>.swipeActions(edge, allowsFullSwipe, content)
    }

    override fun symbolColorRenderingMode(mode: SymbolColorRenderingMode): View {
        return super<View>.symbolColorRenderingMode(mode)
    }

    override fun symbolEffect(effect: Any, options: Any, value: Any): View {
        return super<View>.symbolEffect(effect, options, value)
    }

    override fun symbolEffectsRemoved(removed: Boolean): View {
        return super<View>.symbolEffectsRemoved(removed)
    }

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

    override fun tabPlacement(placement: TabPlacement): View {
        return super<View>.tabPlacement(placement)
    }

    override fun tabViewBottomAccessory(content: () -> View): View {
        return super<View>.tabViewBottomAccessory(content)
    }

    override fun tabViewStyle(style: Int, identifier: Int?): View {
        return super<View>.tabViewStyle(style, identifier)
    }

    override fun tabViewTransitions(transitions: (NavDisplayTransitionOptions) -> NavDisplayTransitionOptions): View {
        return super<View>.tabViewTransitions(transitions)
    }

    override fun tableColumnHeaders(visibility: Visibility): View {
        return super<View>.tableColumnHeaders(visibility)
    }

    override fun tableStyle(style: TableStyle): View {
        return super<View>.tableStyle(style)
    }

    override fun tag(value: Any): View {
        return super<View>.tag(value)
    }

    override fun textCase(case: Text.Case?): View {
        return super<View>.textCase(case)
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

    override fun textInputFormattingControlVisibility(visibility: Visibility, placements: TextInputFormattingControlPlacement.Set): View {
        return super<View>.textInputFormattingControlVisibility(visibility, placements)
    }

    override fun textScale(scale: Text.Scale, isEnabled: Boolean): View {
        return super<View>.textScale(scale, isEnabled)
    }

    override fun textSelection(selectability: TextSelectability): View {
        return super<View>.textSelection(selectability)
    }

    override fun toggleStyle(style: ToggleStyle): View {
        return super<View>.toggleStyle(style)
    }

    override fun toolbar(id: String, content: () -> View): View {
        return super<View>.toolbar(id, content)
    }

    override fun toolbarBackgroundVisibility(visibility: Int, bars: Array<Int>): View {
        return super<View>.toolbarBackgroundVisibility(visibility, bars)
    }

    override fun toolbarColorScheme(scheme: Int?, bars: Array<Int>): View {
        return super<View>.toolbarColorScheme(scheme, bars)
    }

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

    override fun tracking(value: Double): View {
        return super<View>.tracking(value)
    }

    override fun transformEffect(effect: Any): View {
        return super<View>.transformEffect(effect)
    }

    override fun <V> transformEnvironment(keyPath: Any, transform: (InOut<V>) -> Unit): View {
        return super<View>.transformEnvironment(keyPath, transform)
    }

    override fun transition(transition: AnyTransition): View {
        return super<View>.transition(transition)
    }

    override fun truncationMode(mode: Text.TruncationMode): View {
        return super<View>.truncationMode(mode)
    }

    override fun underline(enabled: Boolean, pattern: Text.LineStyle.Pattern, color: Color?): View {
        return super<View>.underline(enabled, pattern, color)
    }

    override fun unredacted(): View {
        return super<View>.unredacted()
    }


    /**
     * Uses the MutableStruct default, the counterpart of didmutate above.
     */
    override fun willmutate() {
        super<MutableStruct>.willmutate()
    }

    override fun writingDirection(direction: Text.WritingDirectionStrategy): View {
        return super<View>.writingDirection(direction)
    }

    override fun zIndex(value: Double): View {
        return super<View>.zIndex(value)
    }

    /**
     * Composition uses the View default. The content comes from body's ComposeBuilder after
     * Evaluate has swapped in the remembered state.
     */
    @Composable
    override fun Compose(context: ComposeContext): ComposeResult {
        return super<View>.Compose(context)
    }

    override fun accessibilityAction(handler: () -> Unit, label: () -> View): View {
        return super<View>.accessibilityAction(handler, label)
    }

    override fun accessibilityAddTraits(traits: AccessibilityTraits): View {
        return super<View>.accessibilityAddTraits(traits)
    }

    override fun accessibilityCustomContent(key: LocalizedStringResource, value: LocalizedStringResource, importance: Any): View {
        return super<View>.accessibilityCustomContent(key, value, importance)
    }

    override fun accessibilityHeading(level: AccessibilityHeadingLevel): View {
        return super<View>.accessibilityHeading(level)
    }

    override fun accessibilityHint(hint: LocalizedStringResource): View {
        return super<View>.accessibilityHint(hint)
    }

    override fun accessibilityLabel(label: LocalizedStringResource, isHidden: Boolean): View {
        return super<View>.accessibilityLabel(label, isHidden)
    }

    override fun accessibilityRotor(label: String, ranges: Array<IntRange>): View {
        return super<View>.accessibilityRotor(label, ranges)
    }

    override fun accessibilityValue(valueDescription: LocalizedStringResource): View {
        return super<View>.accessibilityValue(valueDescription)
    }


    override fun aspectRatio(ratio: Double?, contentMode: ContentMode): View {
        return super<View>.aspectRatio(ratio, contentMode)
    }

    override fun background(alignment: Alignment, content: () -> View): View {
        return super<View>.background(alignment, content)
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

    override fun clipShape(shape: Shape, isEnabled: Boolean, antialiased: Boolean): View {
        return super<View>.clipShape(shape, isEnabled, antialiased)
    }

    override fun colorScheme(colorScheme: ColorScheme): View {
        return super<View>.colorScheme(colorScheme)
    }

    override fun <S> composeModifier(stateType: KClass<*>, modify: (S, Modifier) -> Modifier): View {
        return super<View>.composeModifier(stateType, modify)
    }

    override fun containerBackground(fill: ShapeStyle, placement: ContainerBackgroundPlacement): View {
        return super<View>.containerBackground(fill, placement)
    }

    override fun containerRelativeFrame(axes: Axis.Set, alignment: Alignment): View {
        return super<View>.containerRelativeFrame(axes, alignment)
    }

    override fun contentMargins(edges: Int, top: Double, leading: Double, bottom: Double, trailing: Double, placement: Int): View {
        return super<View>.contentMargins(edges, top, leading, bottom, trailing, placement)
    }

    override fun contentShape(shape: Shape, eoFill: Boolean): View {
        return super<View>.contentShape(shape, eoFill)
    }

    override fun datePickerStyle(style: DatePickerStyle): View {
        return super<View>.datePickerStyle(style)
    }

    override fun dialogSuppressionToggle(isSuppressed: Binding<Boolean>): View {
        return super<View>.dialogSuppressionToggle(isSuppressed)
    }

    /**
     * Another dragContainer overload, with a different parameter set, that forwards unchanged.
     */
    override fun dragContainer(type: KClass<*>, itemID: (Any) -> Any, namespace: Namespace.ID?, items: (Any) -> Collection<*>): View {
        return super<View>.dragContainer(type, itemID, namespace, items)
    }

    override fun drawingGroup(opaque: Boolean, colorMode: ColorRenderingMode): View {
        return super<View>.drawingGroup(opaque, colorMode)
    }

    override fun dynamicTypeSize(size: DynamicTypeSize): View {
        return super<View>.dynamicTypeSize(size)
    }

    override fun <V> environment(setValue: (V) -> Unit, value: V): View {
        return super<View>.environment(setValue, value)
    }

    override fun environmentObject(type: KClass<*>, value: Any): View {
        return super<View>.environmentObject(type, value)
    }

    override fun fileMover(isPresented: Binding<Boolean>, file: URL, onCompletion: (Result<URL, Error>) -> Unit, onCancellation: () -> Unit): View {
        return super<View>.fileMover(isPresented, file, onCompletion, onCancellation)
    }

    override fun fixedSize(horizontal: Boolean, vertical: Boolean): View {
        return super<View>.fixedSize(horizontal, vertical)
    }

    override fun fontDesign(design: Font.Design?): View {
        return super<View>.fontDesign(design)
    }

    override fun fontWeight(weight: Font.Weight?): View {
        return super<View>.fontWeight(weight)
    }

    override fun frame(width: Double?, minWidth: Double?, idealWidth: Double?, maxWidth: Double?, minHeight: Double?, maxHeight: Double?, alignment: Alignment): View {
        return super<View>.frame(width, minWidth, idealWidth, maxWidth, minHeight, maxHeight, alignment)
    }

    override fun fullScreenCover(isPresented: Binding<Boolean>, onDismiss: (() -> Unit)?, content: () -> View): View {
        return super<View>.fullScreenCover(isPresented, onDismiss, content)
    }

    override fun <V> gesture(gesture: Gesture<V>, isEnabled: Boolean): View {
        return super<View>.gesture(gesture, isEnabled)
    }

    override fun accessibilityAction(resource: LocalizedStringResource, action: () -> Unit): View {
        return super<View>.accessibilityAction(resource, action)
    }

    override fun accessibilityCustomContent(resource: LocalizedStringResource, value: Text, label: Any?): View {
        return super<View>.accessibilityCustomContent(resource, value, label)
    }

    override fun accessibilityHint(key: LocalizedStringKey): View {
        return super<View>.accessibilityHint(key)
    }

    override fun accessibilityLabel(key: LocalizedStringKey, enabled: Boolean): View {
        return super<View>.accessibilityLabel(key, enabled)
    }

    override fun <EntryModel> accessibilityRotor(label: String, entries: Array<EntryModel>, textRange: Any?): View {
        return super<View>.accessibilityRotor(label, entries, textRange)
    }

    override fun accessibilityValue(key: LocalizedStringKey): View {
        return super<View>.accessibilityValue(key)
    }

    override fun alert(title: String, isPresented: Binding<Boolean>, actions: () -> View): View {
        return super<View>.alert(title, isPresented, actions)
    }

    override fun aspectRatio(size: CGSize, mode: ContentMode): View {
        return super<View>.aspectRatio(size, mode)
    }

    override fun background(edges: Edge.Set): View {
        return super<View>.background(edges)
    }

    override fun badge(resource: LocalizedStringResource): View {
        return super<View>.badge(resource)
    }

    override fun confirmationDialog(title: String, isPresented: Binding<Boolean>, visibility: Visibility, content: () -> View): View {
        return super<View>.confirmationDialog(title, isPresented, visibility, content)
    }

    override fun containerRelativeFrame(axes: Axis.Set, alignment: Alignment, length: (Double, Axis) -> Double): View {
        return super<View>.containerRelativeFrame(axes, alignment, length)
    }

    override fun contentMargins(edges: Edge.Set, length: Double?, placement: ContentMarginPlacement): View {
        return super<View>.contentMargins(edges, length, placement)
    }

    override fun <I> contextMenu(keyPath: KClass<*>, menu: (Set<I>) -> View, action: (Set<I>) -> Unit): View {
        return super<View>.contextMenu(keyPath, menu, action)
    }

    override fun dialogSuppressionToggle(key: LocalizedStringKey, isSuppressed: Binding<Boolean>): View {
        return super<View>.dialogSuppressionToggle(key, isSuppressed)
    }

    override fun dragContainer(keyPath: KClass<*>, transform: (Any?) -> Any?, id: Namespace.ID, items: Array<Any?>, preview: (Array<Any?>) -> Collection<*>): View {
        return super<View>.dragContainer(keyPath, transform, id, items, preview)
    }

    override fun <V> environment(update: (V) -> Unit, value: V, enabled: Boolean): View {
        return super<View>.environment(update, value, enabled)
    }

    override fun fileMover(isPresented: Binding<Boolean>, files: Collection<URL>, onCompletion: (Result<Array<URL>, skip.lib.Error>) -> Unit): View {
        return super<View>.fileMover(isPresented, files, onCompletion)
    }

    override fun frame(width: Double?, height: Double?, alignment: String, placement: String): View {
        return super<View>.frame(width, height, alignment, placement)
    }


    override fun help(key: LocalizedStringKey): View {
        return super<View>.help(key)
    }

    override fun help(resource: LocalizedStringResource): View {
        return super<View>.help(resource)
    }

    override fun <V> highPriorityGesture(gesture: Gesture<V>, enabled: Boolean): View {
        return super<View>.highPriorityGesture(gesture, enabled)
    }

    override fun hueRotation(angle: Angle): View {
        return super<View>.hueRotation(angle)
    }

    override fun ignoresSafeArea(regions: SafeAreaRegions, edges: Edge.Set): View {
        return super<View>.ignoresSafeArea(regions, edges)
    }

    override fun inspectorColumnWidth(min: Double?, ideal: Double, max: Double?): View {
        return super<View>.inspectorColumnWidth(min, ideal, max)
    }

    override fun keyboardShortcut(shortcut: KeyboardShortcut): View {
        return super<View>.keyboardShortcut(shortcut)
    }

    override fun keyboardShortcut(equivalent: KeyEquivalent, modifiers: EventModifiers, localization: KeyboardShortcut.Localization): View {
        return super<View>.keyboardShortcut(equivalent, modifiers, localization)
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

    override fun lineLimit(range: IntRange): View {
        return super<View>.lineLimit(range)
    }

    override fun listItemTint(tint: ListItemTint): View {
        return super<View>.listItemTint(tint)
    }

    override fun listRowSeparator(visibility: Visibility, edges: VerticalEdge.Set): View {
        return super<View>.listRowSeparator(visibility, edges)
    }

    override fun listSectionSpacing(spacing: ListSectionSpacing): View {
        return super<View>.listSectionSpacing(spacing)
    }

    override fun listStyle(style: ListStyle): View {
        return super<View>.listStyle(style)
    }

    override fun mask(view: View, alignment: Alignment): View {
        return super<View>.mask(view, alignment)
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

    override fun multilineTextAlignment(alignment: TextAlignment): View {
        return super<View>.multilineTextAlignment(alignment)
    }

    override fun multilineTextAlignment(strategy: Text.AlignmentStrategy): View {
        return super<View>.multilineTextAlignment(strategy)
    }

    override fun navigationBarTitleDisplayMode(mode: NavigationBarItem.TitleDisplayMode): View {
        return super<View>.navigationBarTitleDisplayMode(mode)
    }

    override fun navigationDestination(isPresented: () -> Boolean, onChange: (Boolean) -> Unit, destination: View): View {
        return super<View>.navigationDestination(isPresented, onChange, destination)
    }


    override fun navigationDestinationLayoutHints(s: String, text: Text, mode: ToolbarTitleDisplayMode): View {
        return super<View>.navigationDestinationLayoutHints(s, text, mode)
    }

    override fun navigationDestinationLayoutHints(keyPath: KClass<*>, text: Text, mode: ToolbarTitleDisplayMode): View {
        return super<View>.navigationDestinationLayoutHints(keyPath, text, mode)
    }

    override fun navigationSplitViewColumnWidth(min: Double?, ideal: Double, max: Double?): View {
        return super<View>.navigationSplitViewColumnWidth(min, ideal, max)
    }

    override fun navigationStackLayoutHints(text: Text, mode: ToolbarTitleDisplayMode): View {
        return super<View>.navigationStackLayoutHints(text, mode)
    }

    override fun navigationSubtitle(resource: LocalizedStringResource): View {
        return super<View>.navigationSubtitle(resource)
    }

    override fun navigationSubtitle(key: LocalizedStringKey): View {
        return super<View>.navigationSubtitle(key)
    }

    override fun navigationTitle(binding: Binding<String>): View {
        return super<View>.navigationTitle(binding)
    }

    override fun navigationTitle(resource: LocalizedStringResource): View {
        return super<View>.navigationTitle(resource)
    }

    override fun offset(size: CGSize): View {
        return super<View>.offset(size)
    }

    override fun <V> onChange(value: V, action: (V, V) -> Unit): View {
        return super<View>.onChange(value, action)
    }

    override fun <V> onChange(value: V, action: (V) -> Unit): View {
        return super<View>.onChange(value, action)
    }

    override fun <T> onGeometryChange(keyPath: KClass<*>, transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View {
        return super<View>.onGeometryChange(keyPath, transform, action)
    }

    override fun <T> onGeometryChangeErased(transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View {
        return super<View>.onGeometryChangeErased(transform, action)
    }


    override fun onOpenURL(flag: Boolean): View {
        return super<View>.onOpenURL(flag)
    }

    override fun <K : PreferenceKey<V>, V> onPreferenceChange(keyPath: KClass<*>, action: (V) -> Unit): View {
        return super<View>.onPreferenceChange(keyPath, action)
    }

    override fun onSubmit(triggers: SubmitTriggers, action: () -> Unit): View {
        return super<View>.onSubmit(triggers, action)
    }

    override fun onTapGesture(count: Int, coordinateSpace: CoordinateSpaceProtocol, action: (CGPoint) -> Unit): View {
        return super<View>.onTapGesture(count, coordinateSpace, action)
    }

    override fun overlay(alignment: Alignment, content: () -> View): View {
        return super<View>.overlay(alignment, content)
    }

    override fun overlay(style: ShapeStyle, layer: Int): View {
        return super<View>.overlay(style, layer)
    }

    override fun padding(edges: Edge.Set, length: Double?): View {
        return super<View>.padding(edges, length)
    }

    override fun padding(length: Double?): View {
        return super<View>.padding(length)
    }

    override fun pickerStyle(style: PickerStyle): View {
        return super<View>.pickerStyle(style)
    }

    override fun position(point: CGPoint): View {
        return super<View>.position(point)
    }

    override fun preferredColorScheme(scheme: ColorScheme): View {
        return super<View>.preferredColorScheme(scheme)
    }

    override fun presentationBackground(style: ShapeStyle): View {
        return super<View>.presentationBackground(style)
    }

    override fun presentationCompactAdaptation(vertical: PresentationAdaptation, horizontal: PresentationAdaptation): View {
        return super<View>.presentationCompactAdaptation(vertical, horizontal)
    }

    override fun presentationDetents(detents: Set<PresentationDetent>): View {
        return super<View>.presentationDetents(detents)
    }

    override fun presentationDetents(detents: Set<PresentationDetent>, selection: Binding<PresentationDetent>): View {
        return super<View>.presentationDetents(detents, selection)
    }

    override fun presentationDragIndicator(visibility: Visibility): View {
        return super<View>.presentationDragIndicator(visibility)
    }

    override fun progressViewStyle(style: ProgressViewStyle): View {
        return super<View>.progressViewStyle(style)
    }

    override fun redacted(reasons: RedactionReasons): View {
        return super<View>.redacted(reasons)
    }

    override fun renameAction(action: () -> Unit): View {
        return super<View>.renameAction(action)
    }

    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Int, Int, Int>, depth: Double): View {
        return super<View>.rotation3DEffect(angle, axis, depth)
    }

    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Double, Double, Double>, anchor: UnitPoint, perspective: Double, depth: Double): View {
        return super<View>.rotation3DEffect(angle, axis, anchor, perspective, depth)
    }

    override fun rotationEffect(angle: Angle): View {
        return super<View>.rotationEffect(angle)
    }

    override fun rotationEffect(angle: Angle, anchor: UnitPoint): View {
        return super<View>.rotationEffect(angle, anchor)
    }

    override fun safeAreaBar(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View {
        return super<View>.safeAreaBar(edge, alignment, spacing, content)
    }

    override fun safeAreaInset(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View {
        return super<View>.safeAreaInset(edge, alignment, spacing, content)
    }

    override fun safeAreaPadding(edges: Edge.Set, length: Double?): View {
        return super<View>.safeAreaPadding(edges, length)
    }

    override fun safeAreaPadding(insets: EdgeInsets): View {
        return super<View>.safeAreaPadding(insets)
    }

    override fun scaleEffect(x: Double, anchor: UnitPoint): View {
        return super<View>.scaleEffect(x, anchor)
    }

    override fun scaleEffect(x: Double, y: Double, anchor: UnitPoint): View {
        return super<View>.scaleEffect(x, y, anchor)
    }

    override fun scenePadding(padding: ScenePadding, edges: Edge.Set): View {
        return super<View>.scenePadding(padding, edges)
    }

    override fun scrollContentBackground(visibility: Visibility): View {
        return super<View>.scrollContentBackground(visibility)
    }

    override fun scrollDismissesKeyboard(mode: ScrollDismissesKeyboardMode): View {
        return super<View>.scrollDismissesKeyboard(mode)
    }

    override fun scrollIndicators(visibility: ScrollIndicatorVisibility, axes: Axis.Set): View {
        return super<View>.scrollIndicators(visibility, axes)
    }

    override fun scrollIndicatorsFlash(onAppear: Boolean): View {
        return super<View>.scrollIndicatorsFlash(onAppear)
    }

    override fun scrollPosition(binding: Binding<Any?>, anchor: UnitPoint): View {
        return super<View>.scrollPosition(binding, anchor)
    }


    override fun searchable(binding: Binding<String>, placement: SearchFieldPlacement, prompt: String): View {
        return super<View>.searchable(binding, placement, prompt)
    }

    override fun sectionIndexLabel(text: Text): View {
        return super<View>.sectionIndexLabel(text)
    }

    override fun <T> sensoryFeedback(feedback: SensoryFeedback, value: T): View {
        return super<View>.sensoryFeedback(feedback, value)
    }

    override fun <T> sensoryFeedback(value: T, feedback: (T, T) -> SensoryFeedback): View {
        return super<View>.sensoryFeedback(value, feedback)
    }

    override fun sheet(isPresented: Binding<Boolean>, onDismiss: () -> Unit, content: () -> View): View {
        return super<View>.sheet(isPresented, onDismiss, content)
    }

    override fun <V> simultaneousGesture(gesture: Gesture<V>, enabled: Boolean): View {
        return super<View>.simultaneousGesture(gesture, enabled)
    }

    override fun submitLabel(label: SubmitLabel): View {
        return super<View>.submitLabel(label)
    }

    override fun swipeActions(edge: HorizontalEdge, allowsFullSwipe: Boolean, content: () -> View): View {
        return super<View>.swipeActions(edge, allowsFullSwipe, content)
    }

    override fun symbolEffect(effect: Any?, options: Any?, isActive: Boolean): View {
        return super<View>.symbolEffect(effect, options, isActive)
    }

    override fun symbolVariant(variants: SymbolVariants): View {
        return super<View>.symbolVariant(variants)
    }

    override fun tabItem(label: View): View {
        return super<View>.tabItem(label)
    }

    override fun tabViewStyle(style: TabViewStyle): View {
        return super<View>.tabViewStyle(style)
    }

    override fun task(id: Any?, priority: TaskPriority, action: suspend () -> Unit): View {
        return super<View>.task(id, priority, action)
    }

    override fun textEditorStyle(style: TextEditorStyle): View {
        return super<View>.textEditorStyle(style)
    }

    override fun textFieldContentPadding(insets: EdgeInsets): View {
        return super<View>.textFieldContentPadding(insets)
    }

    override fun textFieldStyle(style: TextFieldStyle): View {
        return super<View>.textFieldStyle(style)
    }

    override fun tint(style: ShapeStyle): View {
        return super<View>.tint(style)
    }

    override fun toolbar(id: String, content: View): View {
        return super<View>.toolbar(id, content)
    }

    override fun toolbarBackground(style: ShapeStyle, bars: Array<Int>): View {
        return super<View>.toolbarBackground(style, bars)
    }

    override fun toolbarBackgroundVisibility(visibility: Visibility): View {
        return super<View>.toolbarBackgroundVisibility(visibility)
    }

    override fun toolbarColorScheme(scheme: ColorScheme): View {
        return super<View>.toolbarColorScheme(scheme)
    }

    override fun toolbarTitleDisplayMode(mode: ToolbarTitleDisplayMode): View {
        return super<View>.toolbarTitleDisplayMode(mode)
    }

    override fun toolbarTitleMenu(content: View): View {
        return super<View>.toolbarTitleMenu(content)
    }

    override fun toolbarVisibility(visibility: Visibility): View {
        return super<View>.toolbarVisibility(visibility)
    }

    override fun typeSelectEquivalent(resource: LocalizedStringResource): View {
        return super<View>.typeSelectEquivalent(resource)
    }

    override fun userActivity(activityType: String, isActive: Boolean, update: (Any) -> Unit): View {
        return super<View>.userActivity(activityType, isActive, update)
    }

    /**
     * Static helpers that the view's builders, callbacks and dispatchers call with the view passed
     * explicitly. Most of them return Unit? so that they fit callback slots of that type.
     */
    companion object {
        /** A tournament's occurrence id, as the catalog's ids are collected. */
        @JvmStatic
        fun tournamentRow(tournament: HostedTournament): String = tournament.id

        /** Whether the entry leads the leaderboard. */
        @JvmStatic
        fun entryRow(entry: TournamentLeaderboardEntry): Boolean = entry.rank == 1

        /** The score needed to pass the given score, without overflowing at the maximum. */
        @JvmStatic
        fun formatTimestamp(score: Long): Long {
            // Long.max cannot be exceeded, so it is returned as it is. For example, 41 becomes 42,
            // and Long.max stays Long.max instead of wrapping to a negative value.
            if (score == Long.max) {
                return score
            } else {
                return score + 1L
            }
        }

        /** The screen's stack with its task, change handlers and the catalog, save-slot and minute subscriptions. */
        @JvmStatic
        fun bodyContent(view: TournamentsPlaceholderView, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult = with(view) {
            // Wraps the stack content in a ZStack and applies the menu scaling, a hidden back
            // button and sounds that are enabled only while no leaderboard is open. It attaches a
            // task that runs on appearance, and change handlers for catalog.isLoading and for the
            // accepted ids, which receive both the old and new values. It also attaches receivers
            // for the save-slot and catalog notifications, and a timer that delivers a Date every
            // 60 seconds on the main run loop.
            ZStack(content = { ComposeBuilder(TournamentsPlaceholderComposable(this, 0)) })
            .originalBlitzMenuScaled()
            .navigationBarBackButtonHidden(true)
            .menuInteractionSounds(leaderboardTournament == null)
            .task { loadLeaderboardAndCatalogAction() }
            .onChange(catalog.isLoading, TournamentsPlaceholderCallback(this, 0) as (Boolean, Boolean) -> Unit)
            .onChange(acceptedOccurrenceIDs, TournamentsPlaceholderCallback(this, 1) as (Set<String>, Set<String>) -> Unit)
            .onReceive(NotificationCenter.default.publisher(Notification.Name.saveSlotDidChange), TournamentsPlaceholderDispatch(this, 3) as (Notification) -> Unit)
            .onReceive(NotificationCenter.default.publisher(Notification.Name.tournamentCatalogDidChange), TournamentsPlaceholderDispatch(this, 2) as (Notification) -> Unit)
            .onReceive(Timer.publish(every = 60.0, on = RunLoop.main, in_ = RunLoop.Mode.common).autoconnect(), TournamentsPlaceholderDispatch(this, 4) as (Date) -> Unit)
            .Compose(composectx)
            // The early return inside the with block ends bodyContent itself after composing.
            return ComposeResult.ok
        }

        /** The stack's content: the leaderboard, the loading view or the catalog home. */
        @JvmStatic
        fun headerContent(view: TournamentsPlaceholderView, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            (TournamentsPlaceholderActionDispatcher(view, 2).invoke() as View).Compose(composectx)
            return ComposeResult.ok
        }

        /** The open tournament's leaderboard, the loading view until the first refresh settles, or the catalog home. */
        @JvmStatic
        fun buildContent(view: TournamentsPlaceholderView): View = with(view) {
                // The open tournament is read once, so all three branches see the same value.
                val tournament = leaderboardTournament
                // Precedence: an open leaderboard is shown even while the awaiting flag is set.
                if (tournament != null) {
                    // Passes the store's current entries, loading, error and reward state, whether
                    // the tournament is accepted, canPlay, the remaining attempts out of
                    // maxAttempts, whether this build does not support the tournament, and the
                    // soundtrack. The three action closures are built on this view; claiming a
                    // reward runs in a main-actor task.
                    TournamentLeaderboardView(
                        tournament,
                        currentDate,
                        leaderboardStore.entries,
                        leaderboardStore.localPlayerEntry,
                        leaderboardStore.isLoading,
                        leaderboardStore.errorMessage,
                        leaderboardStore.rewardAvailability,
                        leaderboardStore.isClaimingReward,
                        leaderboardStore.rewardClaimErrorMessage,
                        acceptedOccurrenceIDs.contains(tournament.id),
                        canPlay(tournament),
                        leaderboardStore.attemptsRemaining(tournament.modifiers.maxAttempts),
                        tournament.modifiers.maxAttempts,
                        !TournamentPlayerBuildAvailability.supports(tournament),
                        settings.soundtrack,
                        TournamentsPlaceholderViewThunk(this, tournament, 0) as () -> Unit,
                        TournamentsPlaceholderViewThunk(this, tournament, 1) as () -> Unit,
                        TournamentsPlaceholderActionDispatcher(this, 0) as () -> Unit,
                        { Task(isMainActor = true) { claimAvailableRewardAction() } }
                    )
                } else if (isAwaitingInitialCatalogRefresh) {
                    // Shown until catalog loading first turns false. Its retry action restarts the
                    // catalog refresh.
                    TournamentCatalogLoadingView(onBack) { launchCatalogReload() }
                } else {
                    // Receives the sorted accepted list, the new list, the exhausted occurrence
                    // ids, the stamped date and the catalog's loading and error state. Selecting a
                    // tournament goes through a dispatcher on this view, and the retry action
                    // calls refreshCatalog.
                    TournamentCatalogHomeView(
                        acceptedTournaments,
                        newTournaments,
                        attemptCompletionStore.exhaustedOccurrenceIDs,
                        currentDate,
                        catalog.isLoading,
                        catalog.errorMessage,
                        TournamentsPlaceholderDispatch(this, 1) as (HostedTournament) -> Unit,
                        onBack,
                        { refreshCatalog() }
                    )
                }
        }

        /**
         * Invokes the closure that closeLeaderboardCallback returns, and passes on its result.
         */
        @JvmStatic
        fun dismissLeaderboard(view: TournamentsPlaceholderView): Unit? = view.closeLeaderboardCallback()()

        /**
         * Reloads the open leaderboard. It returns null and does nothing when no leaderboard is
         * open.
         */
        @JvmStatic
        fun onLeaderboardRefresh(view: TournamentsPlaceholderView): Unit? = view.leaderboardTournament.sref()?.let { view.refreshLeaderboard(it) }

        /**
         * Wraps the view's current State in the MutableState shape that the rememberSaveable calls
         * in Evaluate expect.
         */
        @JvmStatic
        fun leaderboardStoreState(view: TournamentsPlaceholderView): MutableState<State<TournamentLeaderboardPresentationStore>> = mutableStateOf(view._leaderboardStore)

        /**
         * Same shape as leaderboardStoreState, for the attempt-completion store's State.
         */
        @JvmStatic
        fun attemptCompletionStateOf(view: TournamentsPlaceholderView): MutableState<State<TournamentAttemptCompletionStore>> = mutableStateOf(view._attemptCompletionStore)

        /**
         * Returns the stamped date as a value, without any State wrapper.
         */
        @JvmStatic
        fun deviceDateState(view: TournamentsPlaceholderView): Date = view.deviceDate

        /**
         * Same shape as leaderboardStoreState, for the device-date State.
         */
        @JvmStatic
        fun createDeviceDateState(view: TournamentsPlaceholderView): MutableState<State<Date>> = mutableStateOf(view._deviceDate)

        /** Loading stopped, whether the refresh succeeded or set an error: the home view shows its own state from here. */
        @JvmStatic
        fun onLoadingChanged(view: TournamentsPlaceholderView, wasLoading: Boolean, isLoading: Boolean): Unit? {
            // wasLoading is passed along, but onAwaitingFlagChanged acts only on isLoading.
            view.onAwaitingFlagChanged(wasLoading, isLoading)
            return Unit
        }

        /**
         * Forwards both id sets, which the instance method ignores, and returns a non-null Unit.
         */
        @JvmStatic
        fun onAcceptedIdsChanged(view: TournamentsPlaceholderView, oldIds: Set<String>, newIds: Set<String>): Unit? {
            view.onAcceptedIdsChanged(oldIds, newIds)
            return Unit
        }

        /**
         * Writes through the setter, and so into the caller's binding.
         */
        @JvmStatic
        fun onSetChanged(view: TournamentsPlaceholderView, ids: Set<String>): Unit? {
            view.acceptedOccurrenceIDs = ids
            return Unit
        }

        /**
         * Invokes the closure that showLeaderboardCallback returns for this tournament.
         */
        @JvmStatic
        fun onTournamentSelected(view: TournamentsPlaceholderView, tournament: HostedTournament): Unit? = view.showLeaderboardCallback()(tournament)

        /**
         * Sets the binding directly. Passing null closes the leaderboard without recording
         * completion or resetting the store, unlike closeLeaderboard.
         */
        @JvmStatic
        fun onTournamentOpened(view: TournamentsPlaceholderView, tournament: HostedTournament?): Unit? {
            view.leaderboardTournament = tournament
            return Unit
        }

        /** The catalog changed (or a notification opened a tournament): dates are taken again, and an ended tournament's settlement looked for. */
        @JvmStatic
        fun onCatalogNotification(view: TournamentsPlaceholderView, notification: Notification): Unit? {
            // The date is restamped from the clock first, so the settlement check compares end
            // dates against the current time rather than the last tick.
            view.deviceDate = Date()
            view.onSettlementCheck(notification)
            return Unit
        }

        /**
         * Routes the notification into onSlotChanged.
         */
        @JvmStatic
        fun onLeaderboardNotification(view: TournamentsPlaceholderView, notification: Notification): Unit? {
            view.onSlotChanged(notification)
            return Unit
        }

        /** Every minute: the date moves on, and an accepted tournament that has ended refreshes the catalog so it is evaluated again. */
        @JvmStatic
        fun onDateTick(view: TournamentsPlaceholderView, date: Date): Unit? {
            // The new date is stored before the check, so the accepted list is computed against
            // this tick. For example, a tournament ending at 12:00 triggers a refresh on the 12:00
            // tick. It keeps triggering one on each later tick for as long as it stays in the
            // accepted list.
            view.deviceDate = date
            if (view.acceptedTournaments.contains(where = { tournament -> tournament.endDate <= date })) {
                view.launchCatalogRefresh()
            }
            return Unit
        }

        /**
         * Only stamps the date, with none of the refresh checks that onDateTick and onDateUpdate
         * make.
         */
        @JvmStatic
        fun onDateChanged(view: TournamentsPlaceholderView, date: Date): Unit? {
            view.deviceDate = date
            return Unit
        }

        /**
         * Adds the tournament's id and saves the accepted set, through join.
         */
        @JvmStatic
        fun joinTournament(view: TournamentsPlaceholderView, tournament: HostedTournament): Unit? {
            view.join(tournament)
            return Unit
        }

        /** PLAY: marks the leaderboard pending before handing off to gameplay, so the flag is already set when play starts. */
        @JvmStatic
        fun onTournamentChanged(view: TournamentsPlaceholderView, tournament: HostedTournament): Unit? {
            // Marking comes before onPlay, and gameplayScoreContext is computed at this point from
            // the entries that are loaded.
            view.leaderboardStore.markRefreshPending()
            view.onPlay(tournament, view.gameplayScoreContext)
            return Unit
        }

        /**
         * Orders by later end date first, then by ascending id. For example, given ends of 20:00
         * and 18:00, the 20:00 one sorts first, and with equal ends id "a" comes before "b".
         */
        @JvmStatic
        fun sortsTournamentBefore(lhs: HostedTournament, rhs: HostedTournament): Boolean {
                    if (lhs.endDate != rhs.endDate) {
                        return lhs.endDate > rhs.endDate
                    }
                    return lhs.id < rhs.id
        }

        /**
         * Orders by ascending rank, then by ascending id, so equal ranks get a stable order. For
         * example, ranks 3 and 1 put rank 1 first.
         */
        @JvmStatic
        fun sortsLeaderboardEntryBefore(lhs: TournamentLeaderboardEntry, rhs: TournamentLeaderboardEntry): Boolean {
                if (lhs.rank != rhs.rank) {
                    return lhs.rank < rhs.rank
                }
                return lhs.id < rhs.id
        }

        /**
         * True for the entry ranked exactly one place above the local player. For example, a local
         * rank of 5 matches an entry of rank 4, and a local rank of 1 matches only an entry of
         * rank 0.
         */
        @JvmStatic
        fun isPreviousRank(localEntry: TournamentLeaderboardEntry, entry: TournamentLeaderboardEntry): Boolean = entry.rank == localEntry.rank - 1

        /**
         * The set arrives as a star-projected Set and is cast back to Set<String>. Its caller
         * builds it from tournament ids.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun isAcceptedTournamentVisible(view: TournamentsPlaceholderView, catalogOccurrenceIDs: Set<*>, tournament: HostedTournament): Boolean {
            // The last argument tells the acceptance store whether the catalog can be relied on.
            // It is true only after a successful refresh has completed, while no load is running
            // and no error is set.
            return TournamentMenuAcceptanceStore.shouldShowAcceptedTournament(
                tournament,
                view.acceptedOccurrenceIDs,
                catalogOccurrenceIDs as Set<String>,
                view.currentDate,
                view.catalog.hasCompletedSuccessfulRefresh && !view.catalog.isLoading && view.catalog.errorMessage == null
            )
        }
    }
}
