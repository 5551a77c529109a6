/*
 * Holds an observable tournament catalog fetched from a CloudKit-backed service, along with
 * loading, error and first-success flags for observers. refresh runs its work on the main actor,
 * and refreshOnMainActor bumps a generation counter on each start so that only the newest refresh
 * writes results or an error. referenceDate converts dates through the time reference from the
 * last successful fetch.
 */
package tetris.blitz.android

import android.os.SystemClock
import skip.foundation.Date
import skip.lib.Array
import skip.lib.Double
import skip.lib.MainActor
import skip.lib.aserror
import skip.lib.arrayOf
import skip.lib.sref
import skip.model.Observable
import skip.model.Observed

internal class TournamentCatalogStore: Observable {
    internal var tournaments: Array<HostedTournament>
        get() = _tournaments.wrappedValue.sref({ onTournamentsLoaded(this, it) })
        private set(newValue) {
            _tournaments.wrappedValue = newValue.sref()
        }
    internal var _tournaments: Observed<Array<HostedTournament>> = Observed(arrayOf())

    internal var isLoading: Boolean
        get() = _isLoading.wrappedValue
        private set(newValue) {
            _isLoading.wrappedValue = newValue
        }
    internal var _isLoading: Observed<Boolean> = Observed(false)

    internal var errorMessage: String?
        get() = _errorMessage.wrappedValue
        private set(newValue) {
            _errorMessage.wrappedValue = newValue
        }
    internal var _errorMessage: Observed<String?> = Observed(null)

    internal var hasCompletedSuccessfulRefresh: Boolean
        get() = _hasCompletedSuccessfulRefresh.wrappedValue
        private set(newValue) {
            _hasCompletedSuccessfulRefresh.wrappedValue = newValue
        }
    internal var _hasCompletedSuccessfulRefresh: Observed<Boolean> = Observed(false)

    internal var timeReference: TournamentTimeReference
        get() = _timeReference.wrappedValue
        private set(newValue) {
            _timeReference.wrappedValue = newValue
        }
    /**
     * Until a refresh succeeds, the reference holds the creation-time date with both other fields
     * null.
     */
    internal var _timeReference: Observed<TournamentTimeReference> = Observed(TournamentTimeReference(null, Date.now, null))

    /**
     * Counts started refreshes; an in-flight refresh compares it with its own captured value to
     * tell whether it is still the newest.
     */
    internal var refreshGeneration: Int
        get() = _refreshGeneration.wrappedValue
        set(newValue) {
            _refreshGeneration.wrappedValue = newValue
        }
    private var _refreshGeneration: Observed<Int> = Observed(0)

    private val service: TournamentCatalogCloudKitService

    constructor(service: TournamentCatalogCloudKitService) {
        this.service = service
    }

    constructor(): this(service = TournamentCatalogCloudKitService())

    internal fun referenceDate(for_: Date): Date {
        // elapsedRealtime counts milliseconds since boot, including sleep, so 90_500 becomes 90.5
        // seconds.
        val uptimeSeconds = Double(SystemClock.elapsedRealtime()) / 1_000.0
        return timeReference.resolvedDate(for_, uptimeSeconds)
    }

    internal suspend fun refresh(): Unit = MainActor.run(`TournamentCatalogStore$refresh$2`(this))

    internal suspend fun refreshOnMainActor() {
        var deferAction: (() -> Unit)? = null
        try {
            // Increment and capture happen before the first suspension, so every call gets a
            // distinct generation.
            refreshGeneration += 1
            val generation = refreshGeneration
            isLoading = true
            errorMessage = null
            // Only the most recent refresh clears the loading flag
            deferAction = { `TournamentCatalogStore$refresh$2`.clearLoadingIfCurrent(this, generation) }

            try {
                val snapshot = MainActor.run { service }.fetchVisibleTournaments(Date.now)
                // A newer refresh started during the fetch, e.g. this call captured 3 but the
                // counter is now 4, so the snapshot is dropped.
                if (refreshGeneration != generation) {
                    return
                }
                tournaments = snapshot.tournaments
                timeReference = snapshot.timeReference
                // Never reset here, so a later failed refresh leaves it true.
                hasCompletedSuccessfulRefresh = true
            } catch (thrown: Throwable) {
                val error = thrown.aserror()
                if (refreshGeneration != generation) {
                    return
                }
                // Tournaments from the last successful refresh are kept alongside the error.
                errorMessage = error.localizedDescription
            }
        } finally {
            // Runs on the early returns too, so a superseded refresh still reaches the
            // generation-checked clear.
            deferAction?.invoke()
        }
    }

    companion object {
        @JvmStatic @JvmName("onTournamentsLoaded")
        internal fun onTournamentsLoaded(owner: TournamentCatalogStore, value: Array<HostedTournament>): Unit? {
            owner.tournaments = value
            return Unit
        }
    }
}
