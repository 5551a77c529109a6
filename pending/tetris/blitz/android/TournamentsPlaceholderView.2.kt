package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable

import skip.foundation.Date
import skip.foundation.Notification
import skip.lib.Array
import skip.lib.Async
import skip.lib.MainActor
import skip.lib.MutableStruct
import skip.lib.Set
import skip.lib.Task
import skip.lib.dictionaryOf
import skip.lib.filter
import skip.lib.mainactor
import skip.lib.optionalmap
import skip.lib.sref
import skip.ui.ComposeContext
import skip.ui.Environment
import skip.ui.EnvironmentValues
import skip.ui.Renderable
import skip.ui.State
import skip.ui.View

internal class TournamentsPlaceholderView(private val catalog: TournamentCatalogStore): View, MutableStruct {
    private var deviceDate: Date
        get() = _deviceDate.wrappedValue.sref({ this.deviceDate = it })
        set(newValue) {
            _deviceDate.wrappedValue =newValue.sref()
        }
    private lateinit var _deviceDate: State<Date>
    private var goldStore: GoldStore
        get() = _goldStore.wrappedValue
        set(newValue) {
            _goldStore.wrappedValue =newValue
        }
    private lateinit var _goldStore: Environment<GoldStore>
    private var leaderboardStore: TournamentLeaderboardPresentationStore
        get() = _leaderboardStore.wrappedValue
        set(newValue) {
            _leaderboardStore.wrappedValue =newValue
        }
    private lateinit var _leaderboardStore: State<TournamentLeaderboardPresentationStore>
    private var attemptCompletionStore: TournamentAttemptCompletionStore
        get() = _attemptCompletionStore.wrappedValue
        set(newValue) {
            _attemptCompletionStore.wrappedValue =newValue
        }
    private lateinit var _attemptCompletionStore: State<TournamentAttemptCompletionStore>
    private var isAwaitingInitialCatalogRefresh: Boolean
        get() = _isAwaitingInitialCatalogRefresh.wrappedValue
        set(newValue) {
            _isAwaitingInitialCatalogRefresh.wrappedValue =newValue
        }
    private lateinit var _isAwaitingInitialCatalogRefresh: State<Boolean>
    private val currentDate: Date
        get() = catalog.referenceDate(deviceDate)
    private  fun canPlay(tournament: HostedTournament): Boolean {
        // The start is inclusive and the end exclusive. A tournament must also be accepted, live,
        // supported by this build and under its attempt limit.
        return acceptedOccurrenceIDs.contains(tournament.id) && tournament.status == TournamentStatus.live && tournament.startDate <= currentDate && currentDate < tournament.endDate && TournamentPlayerBuildAvailability.supports(tournament) && leaderboardStore.canStartAttempt(maxAttempts = tournament.modifiers.maxAttempts)
    }
    private val gameplayScoreContext: TournamentGameplayScoreContext
        get() {
            val scoreEntries = leaderboardStore.entries
            val comparisons = scoreEntries.sorted { lhs, rhs ->
                lhs.objectiveScore < rhs.objectiveScore
            }
            // Scores are sorted ascending, so the target is the lowest positive score. With scores
            // 0, 50, 120 and 300, the target is 50.
            val target = comparisons.first { it.objectiveScore > 0L }?.objectiveScore
            var latest: Long? = null
            val localEntry = leaderboardStore.localPlayerEntry
            if (localEntry != null) {
                // This is the next score strictly above the local player's. With the local player
                // on 120 it is 300, and the result is 301. It is nil when the local player already
                // leads.
                latest = comparisons.first { it.objectiveScore > localEntry.objectiveScore }?.objectiveScore
            } else {
                // With no local entry this is the top score, so scores of 50 and 300 give 301.
                latest = comparisons.last?.objectiveScore
            }
            return TournamentGameplayScoreContext(latest.optionalmap { it + 1L }, target)
        }
    private val newTournaments: Array<HostedTournament>
        get() = catalog.tournaments.filter { !acceptedOccurrenceIDs.contains(it.id) }
    private val acceptedTournaments: Array<HostedTournament>
        get() {
            // Stored snapshots first, then accepted catalog entries replace them by ID.
            val tournamentsByID = dictionaryOf<String, HostedTournament>()
            for (tournament in TournamentMenuAcceptanceStore.loadTournamentSnapshots()) {
                tournamentsByID[tournament.id] = tournament.sref()
            }
            for (tournament in catalog.tournaments.sref()) {
                if (!acceptedOccurrenceIDs.contains(tournament.id)) {
                    continue
                }
                tournamentsByID[tournament.id] = tournament.sref()
            }
            val catalogIDs = Set(catalog.tournaments.map { it.id })
            // A stored snapshot survives only if it is accepted or has left the catalog. A catalog
            // entry that is not accepted drops the snapshot with the same ID. Results are ordered
            // by start date.
            return tournamentsByID.values.filter { tournament -> acceptedOccurrenceIDs.contains(tournament.id) || !catalogIDs.contains(tournament.id) }.sorted { lhs, rhs -> lhs.startDate < rhs.startDate }
        }
    private fun join(tournament: HostedTournament) {
        acceptedOccurrenceIDs.insert(tournament.id)
        // The ID set is replaced with whatever the save returns.
        acceptedOccurrenceIDs = TournamentMenuAcceptanceStore.save(acceptedOccurrenceIDs, tournament = tournament)
    }
    private fun closeLeaderboard() {
        // Completion is recorded before the reset because it reads exhaustion from the leaderboard
        // store, which reset clears.
        leaderboardTournament.sref()?.let(::recordLoadedAttemptCompletion)
        leaderboardTournament = null
        leaderboardStore.reset()
    }
    private fun showLeaderboard(tournament: HostedTournament) {
        leaderboardTournament = tournament
        refreshLeaderboard(tournament = tournament)
    }
    private fun refreshLeaderboard(tournament: HostedTournament) {
        Task {
            leaderboardStore.load(tournament = tournament, goldStore = goldStore)
            // Completion is recorded only after load finishes, so exhaustion reflects the fetched
            // entries.
            recordLoadedAttemptCompletion(tournament = tournament)
        }
    }
    private fun recordLoadedAttemptCompletion(tournament: HostedTournament) {
        attemptCompletionStore.recordLoadedLeaderboard(tournament = tournament, isExhausted = leaderboardStore.hasExhaustedAttempts(occurrenceID = tournament.id, maxAttempts = tournament.modifiers.maxAttempts), slotID = SaveSlotManager.shared.activeSlot)
    }
    private suspend fun refreshAttemptCompletion() {
        Async.run {
            // The store and accepted snapshots are captured before any suspension. The active slot
            // is read on the main actor.
            val store = attemptCompletionStore
            val acceptedSnapshots = acceptedTournaments
            val activeSlotID = MainActor.run { SaveSlotManager.shared }.mainactor { it.activeSlot }
            store.refresh(tournaments = acceptedSnapshots, activeSlotID = activeSlotID)
        }
    }
    private suspend fun refreshCatalog() {
        Async.run {
            catalog.refresh()
        }
    }
    private fun launchCatalogReload() {
        Task(isMainActor = true) {
            catalog.refreshFromDisk()
        }
    }
    private fun launchCatalogRefresh() {
        Task(isMainActor = true) {
            catalog.refresh()
        }
    }
    private fun onAwaitingFlagChanged(previous: Boolean, current: Boolean) {
        // The flag is only ever cleared here, never set.
        if (!(current)) {
            isAwaitingInitialCatalogRefresh = false
        }
    }
    private fun onAcceptedIdsChanged(oldIds: Set<String>, newIds: Set<String>) {
        Task(isMainActor = true) {
            refreshAttemptCompletion()
        }
    }
    private fun onSlotChanged(notification: Notification) {
        // Completion state is cleared for the new slot before anything reloads. The awaiting flag
        // is set only when no leaderboard is open.
        attemptCompletionStore.reset(SaveSlotManager.shared.activeSlot)
        if (leaderboardTournament == null) {
            isAwaitingInitialCatalogRefresh = true
        }
        Task(isMainActor = true) {
            // The catalog is reloaded from disk before completion refreshes, so completion uses
            // the new slot's snapshots.
            catalog.refreshFromDisk()
            refreshAttemptCompletion()
        }
    }
    private fun onSettlementCheck(notification: Notification) {
        Task(isMainActor = true) {
            refreshCatalog()
        }
        leaderboardTournament.sref()?.let { tournament ->
            if (currentDate >= tournament.endDate && leaderboardStore.needsSettlementRefresh && !leaderboardStore.isLoading) {
                refreshLeaderboard(tournament = tournament)
            }
        }
    }
    private fun onDateUpdate(date: Date) {
        deviceDate = date
        // The reference date comes from the new date directly, not from the stored state.
        val referenceDate = catalog.referenceDate(date)
        if (catalog.tournaments.contains { isRecurringAndEnded(referenceDate, it) }) {
            Task(isMainActor = true) {
                catalog.refresh()
            }
        }
        leaderboardTournament.sref()?.let { tournament ->
            if (referenceDate >= tournament.endDate && leaderboardStore.needsSettlementRefresh && !leaderboardStore.isLoading) {
                refreshLeaderboard(tournament = tournament)
            }
        }
    }
    private fun isRecurringAndEnded(date: Date, tournament: HostedTournament): Boolean {
        // The end is inclusive here, so at exactly the end date a recurring tournament counts as
        // ended and is no longer playable.
        return tournament.recurrenceFrequency != null && tournament.endDate <= date
    }

    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): List<Renderable> {
        // The saved State objects are put back on each evaluation, so the stores and dates persist
        // across recomposition.
        val rememberedleaderboardStore by rememberSaveable(stateSaver = context.stateSaver as Saver<State<TournamentLeaderboardPresentationStore>, Any>) { mutableStateOf(_leaderboardStore) }
        _leaderboardStore = rememberedleaderboardStore
        val rememberedattemptCompletionStore by rememberSaveable(stateSaver = context.stateSaver as Saver<State<TournamentAttemptCompletionStore>, Any>) { mutableStateOf(_attemptCompletionStore) }
        _attemptCompletionStore = rememberedattemptCompletionStore
        val remembereddeviceDate by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Date>, Any>) { mutableStateOf(_deviceDate) }
        _deviceDate = remembereddeviceDate
        val rememberedisAwaitingInitialCatalogRefresh by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_isAwaitingInitialCatalogRefresh) }
        _isAwaitingInitialCatalogRefresh = rememberedisAwaitingInitialCatalogRefresh

        // GoldStore must be in the environment. The force unwrap throws if it is missing.
        _goldStore.wrappedValue = EnvironmentValues.shared.environmentObject(GoldStore::class)!!

        return super.Evaluate(context, options)
    }
}
