package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.foundation.Date
import skip.foundation.Notification
import skip.foundation.NotificationCenter
import skip.foundation.RunLoop
import skip.foundation.Timer
import skip.lib.Array
import skip.lib.MutableStruct
import skip.lib.Set
import skip.lib.didmutate
import skip.lib.max
import skip.lib.sref
import skip.lib.willmutate
import skip.model.publish
import skip.model.publisher
import skip.ui.Bindable
import skip.ui.Binding
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Environment
import skip.ui.Renderable
import skip.ui.State
import skip.ui.View
import skip.ui.ZStack
import skip.ui.linvokeComposable

/**
 * Tournament screen. It shows the selected tournament's leaderboard when one is bound, a loading
 * view until the first catalog refresh finishes, and otherwise the catalog home.
 */
internal class TournamentsPlaceholderView: View, MutableStruct {
    internal var onBack: () -> Unit
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    override var smutatingcount = 0
    override var supdate: ((Any) -> Unit)? = null
    private var _goldStore: Environment<GoldStore> = Environment<GoldStore>()
    internal var settings: GameSettings
        get() = _settings.wrappedValue
        set(newValue) { _settings.wrappedValue = newValue }
    private var _settings: Bindable<GameSettings>
    private val catalog: TournamentCatalogStore
    internal var acceptedOccurrenceIDs: Set<String>
        get() = _acceptedOccurrenceIDs.wrappedValue.sref({ this.acceptedOccurrenceIDs = it })
        set(newValue) { _acceptedOccurrenceIDs.wrappedValue = newValue.sref() }
    private var _acceptedOccurrenceIDs: Binding<Set<String>>
    internal var leaderboardTournament: HostedTournament?
        get() = _leaderboardTournament.wrappedValue.sref({ this.leaderboardTournament = it })
        set(newValue) { _leaderboardTournament.wrappedValue = newValue.sref() }
    private var _leaderboardTournament: Binding<HostedTournament?>
    private val onPlay: (HostedTournament, TournamentGameplayScoreContext) -> Unit
    private val leaderboardStore: TournamentLeaderboardPresentationStore
        get() = _leaderboardStore.wrappedValue
    private var _leaderboardStore: State<TournamentLeaderboardPresentationStore>
    private var _attemptCompletionStore: State<TournamentAttemptCompletionStore>
    private var deviceDate: Date
        get() = _deviceDate.wrappedValue.sref({ this.deviceDate = it })
        set(newValue) { _deviceDate.wrappedValue = newValue.sref() }
    private var _deviceDate: State<Date>
    private var isAwaitingInitialCatalogRefresh: Boolean
        get() = _isAwaitingInitialCatalogRefresh.wrappedValue
        set(newValue) { _isAwaitingInitialCatalogRefresh.wrappedValue = newValue }
    private var _isAwaitingInitialCatalogRefresh: State<Boolean>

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

    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            ZStack {
                ComposeBuilder { composectx: ComposeContext ->
                    linvokeComposable l@{
                        // Reads the binding once, so the null check and every closure below use
                        // the same tournament.
                        val tournament = leaderboardTournament
                        if (tournament != null) {
                            return@l TournamentLeaderboardView(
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
                                { join(tournament) },
                                {
                                    // Marks the leaderboard pending before handing off to
                                    // gameplay, so the flag is already set when play starts.
                                    leaderboardStore.markRefreshPending()
                                    onPlay(tournament, gameplayScoreContext)
                                },
                                { leaderboardTournament = null },
                                this::claimReward
                            ).Compose(composectx)
                        } else if (isAwaitingInitialCatalogRefresh) {
                            // Only reached while no leaderboard is selected and the first refresh
                            // has not settled.
                            return@l TournamentCatalogLoadingView(onBack).Compose(composectx)
                        } else {
                            return@l TournamentCatalogHomeView(
                                acceptedTournaments,
                                newTournaments,
                                attemptCompletionStore.exhaustedOccurrenceIDs,
                                currentDate,
                                catalog.isLoading,
                                catalog.errorMessage,
                                this::showLeaderboard,
                                onBack,
                                { refreshCatalog() }
                            ).Compose(composectx)
                        }
                    }
                    ComposeResult.ok
                }
            }
            .originalBlitzMenuScaled()
            .navigationBarBackButtonHidden(true)
            .menuInteractionSounds(leaderboardTournament == null)
            .task { refreshCatalog() }
            .onChange(catalog.isLoading) { _, isLoading ->
                if (!isLoading) {
                    // Cleared whenever loading stops, whether the refresh succeeded or set an
                    // error. After that the home view shows its own loading and error state.
                    isAwaitingInitialCatalogRefresh = false
                }
            }
            .onChange(acceptedOccurrenceIDs) { _, _ -> attemptCompletionStore.reload() }
            .onReceive(NotificationCenter.default.publisher(Notification.Name.saveSlotDidChange)) { _ -> attemptCompletionStore.reload() }
            .onReceive(NotificationCenter.default.publisher(Notification.Name.tournamentCatalogDidChange)) { _ -> deviceDate = Date() }
            .onReceive(Timer.publish(every = 60.0, on = RunLoop.main, in_ = RunLoop.Mode.common).autoconnect()) { date ->
                deviceDate = date
                // Polls every 60 seconds. When any accepted tournament's end date has passed, it
                // refreshes the catalog so the ended entry is evaluated again.
                if (acceptedTournaments.contains(where = { tournament -> tournament.endDate <= date })) {
                    refreshCatalog()
                }
            }
            .Compose(composectx)
        }
    }

    @Composable
    @Suppress("UNCHECKED_CAST")
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // The constructor values only seed the first composition. Afterwards each State field is
        // swapped for its remembered instance, so stores and flags survive recomposition and
        // saved-state restore.
        val rememberedLeaderboardStore by rememberSaveable(stateSaver = context.stateSaver as Saver<State<TournamentLeaderboardPresentationStore>, Any>) { mutableStateOf(_leaderboardStore) }
        _leaderboardStore = rememberedLeaderboardStore
        val rememberedAttemptCompletionStore by rememberSaveable(stateSaver = context.stateSaver as Saver<State<TournamentAttemptCompletionStore>, Any>) { mutableStateOf(_attemptCompletionStore) }
        _attemptCompletionStore = rememberedAttemptCompletionStore
        val rememberedDeviceDate by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Date>, Any>) { mutableStateOf(_deviceDate) }
        _deviceDate = rememberedDeviceDate
        val rememberedIsAwaitingInitialCatalogRefresh by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_isAwaitingInitialCatalogRefresh) }
        _isAwaitingInitialCatalogRefresh = rememberedIsAwaitingInitialCatalogRefresh
        return super.Evaluate(context, options)
    }

    /**
     * Changes only on the minute timer or a catalog-change notification. Date filters therefore
     * use that snapshot, not the wall clock at each read.
     */
    private val currentDate: Date
        get() = deviceDate

    private val attemptCompletionStore: TournamentAttemptCompletionStore
        get() = _attemptCompletionStore.wrappedValue

    // Accepted tournaments, latest end date first, ties broken by id.
    private val acceptedTournaments: Array<HostedTournament>
        get() {
            // All IDs currently in the catalog are passed to the acceptance check. Its last
            // argument is true only after a successful refresh with no load in progress and no
            // error.
            val catalogOccurrenceIDs = Set(catalog.tournaments.map { tournament -> tournament.id })
            return catalog.tournaments
                .filter { tournament ->
                    TournamentMenuAcceptanceStore.shouldShowAcceptedTournament(
                        tournament,
                        acceptedOccurrenceIDs,
                        catalogOccurrenceIDs,
                        currentDate,
                        catalog.hasCompletedSuccessfulRefresh && !catalog.isLoading && catalog.errorMessage == null
                    )
                }
                .sorted(by = { lhs, rhs ->
                    if (lhs.endDate != rhs.endDate) {
                        return@sorted lhs.endDate > rhs.endDate
                    }
                    return@sorted lhs.id < rhs.id
                })
        }

    /**
     * Live, ending strictly after the current date, and not yet accepted. A tournament ending
     * exactly at the current date is excluded.
     */
    private val newTournaments: Array<HostedTournament>
        get() = catalog.discoverableTournaments.filter { tournament ->
            tournament.status == TournamentStatus.live
                && tournament.endDate > currentDate
                && !acceptedOccurrenceIDs.contains(tournament.id)
        }

    private val gameplayScoreContext: TournamentGameplayScoreContext
        get() {
            // Ties on rank are broken by id, so the first match below is the same entry on every
            // evaluation.
            val rankedEntries = leaderboardStore.entries.sorted(by = { lhs, rhs ->
                if (lhs.rank != rhs.rank) {
                    return@sorted lhs.rank < rhs.rank
                }
                return@sorted lhs.id < rhs.id
            })
            // Null when no entry has rank 1, for example an empty leaderboard.
            val leaderEntry = rankedEntries.first(where = { entry -> entry.rank == 1 })
            // The rival is the entry ranked one place above the local player, so local rank 5
            // selects rank 4. It is null without a local entry or with no entry at that rank.
            val rivalEntry = leaderboardStore.localPlayerEntry?.let { localEntry ->
                rankedEntries.first(where = { entry -> entry.rank == localEntry.rank - 1 })
            }
            // Score needed to pass the given score, without overflowing at the maximum.
            val scoreToPass: (Long) -> Long = { score ->
                if (score == Long.max) {
                    score
                } else {
                    score + 1L
                }
            }
            // Targets are one point above the leader and rival scores, so a leader at 1200 gives
            // 1201. Each target is null where its entry is missing.
            return TournamentGameplayScoreContext(leaderEntry?.score?.let(scoreToPass), rivalEntry?.score?.let(scoreToPass))
        }
}
