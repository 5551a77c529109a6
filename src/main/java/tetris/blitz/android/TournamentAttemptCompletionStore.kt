/*
 * Tracks, as observable state, the hosted tournament IDs whose attempt limit is used up for one
 * save slot. recordLoadedLeaderboard adds an ID from a leaderboard that has already been loaded.
 * refresh runs refreshOnMainActor on the main actor, which prunes stale IDs and fetches a one-row
 * leaderboard for each remaining tournament. A generation counter, which reset also bumps, lets a
 * newer refresh or a reset make an older refresh stop while it awaits fetches.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.MainActor
import skip.lib.Set
import skip.lib.arrayOf
import skip.lib.aserror
import skip.lib.setOf
import skip.lib.sref
import skip.model.Observable
import skip.model.Observed

internal class TournamentAttemptCompletionStore: Observable {
    /**
     * This is the slot the exhausted set belongs to. It starts null, so the first record or
     * refresh always takes the slot-change branch.
     */
    private var loadedSaveSlot: Int?
        get() = _loadedSaveSlot.wrappedValue
        set(newValue) {
            _loadedSaveSlot.wrappedValue = newValue
        }
    private var _loadedSaveSlot: Observed<Int?> = Observed(null)
    /**
     * Each refresh and each reset increments this. A running refresh compares it against its
     * captured value to detect that it has been superseded.
     */
    private var refreshGeneration: Int
        get() = _refreshGeneration.wrappedValue
        set(newValue) {
            _refreshGeneration.wrappedValue = newValue
        }
    private var _refreshGeneration: Observed<Int> = Observed(0)
    internal var _exhaustedOccurrenceIDs: Observed<Set<String>> = Observed(setOf())
    internal var exhaustedOccurrenceIDs: Set<String>
        get() = _exhaustedOccurrenceIDs.wrappedValue.sref(SwitchedUnaryLambda(this, 11) as (Set<String>) -> Unit)
        private set(newValue) {
            _exhaustedOccurrenceIDs.wrappedValue = newValue.sref()
        }

    private val service: TournamentLeaderboardCloudKitService = TournamentLeaderboardCloudKitService()

    /**
     * This method only adds IDs, so a false flag never removes one. Switching slots first discards
     * the previous slot's IDs.
     */
    internal fun recordLoadedLeaderboard(tournament: HostedTournament, hasExhaustedAttempts: Boolean, saveSlot: Int) {
        if (!hasExhaustedAttempts) {
            return
        }
        if (loadedSaveSlot != saveSlot) {
            loadedSaveSlot = saveSlot
            this.exhaustedOccurrenceIDs = setOf()
        }
        exhaustedOccurrenceIDs.insert(tournament.id)
    }

    internal suspend fun refresh(tournaments: Array<HostedTournament>, saveSlot: Int) {
        MainActor.run(`TournamentAttemptCompletionStore$refresh$2`(this, tournaments, saveSlot))
    }

    internal suspend fun refreshOnMainActor(tournaments: Array<HostedTournament>, saveSlot: Int) {
            // The counter is bumped before any awaiting, so an older refresh that is still
            // fetching fails its generation check and returns without writing.
            refreshGeneration += 1
            val generation = refreshGeneration
            if (loadedSaveSlot != saveSlot) {
                loadedSaveSlot = saveSlot
                this.exhaustedOccurrenceIDs = setOf()
            }
            val activeTournamentIDs = Set(tournaments.map<String> { tournament -> `TournamentAttemptCompletionStore$refresh$2`.tournamentID(tournament) })
            // This drops IDs of tournaments that are no longer listed. For example, {A, B}
            // intersected with {B, C} leaves {B}.
            exhaustedOccurrenceIDs.formIntersection(activeTournamentIDs)
            for (tournament in tournaments.sref()) {
                // Tournaments already known to be exhausted skip the network fetch.
                if (exhaustedOccurrenceIDs.contains(tournament.id)) {
                    continue
                }
                // Stop when a newer refresh started or the active save slot changed
                if (refreshGeneration != generation || SaveSlotManager.shared.activeSlot != saveSlot) {
                    return
                }
                var participantIdentities = TournamentMenuAcceptanceStore.participantIdentities(
                    tournamentID = tournament.id,
                    activeSaveSlot = saveSlot
                )
                if (participantIdentities.isEmpty) {
                    participantIdentities = arrayOf(
                        TournamentParticipantIdentity(
                            accountPlayerID = TournamentPlayerIdentityStore.shared.currentProfile.playerID,
                            saveSlot = saveSlot
                        )
                    )
                }
                try {
                    // One row is enough here, because exhaustion is read from the snapshot against
                    // the tournament's maxAttempts.
                    val snapshot = MainActor.run { service }.fetchLeaderboard(for_ = tournament, participants = participantIdentities, limit = 1)
                    // The check is repeated after the suspension, because a reset, a newer refresh
                    // or a slot switch may have happened while the fetch was awaited.
                    if (refreshGeneration != generation || SaveSlotManager.shared.activeSlot != saveSlot) {
                        return
                    }
                    if (snapshot.hasExhaustedAttempts(tournament.modifiers.maxAttempts)) {
                        exhaustedOccurrenceIDs.insert(tournament.id)
                    }
                } catch (error: Throwable) {
                    error.aserror()
                }
            }
    }

    /**
     * The bump makes any in-flight refresh stop at its next check, so it cannot refill the set
     * that was just cleared.
     */
    internal fun reset(saveSlot: Int) {
        refreshGeneration += 1
        loadedSaveSlot = saveSlot
        this.exhaustedOccurrenceIDs = setOf()
    }

    companion object {
        /**
         * This lets callers outside the instance write through the private setter.
         */
        @JvmStatic @JvmName("applyExhaustedOccurrenceIDs")
        internal fun applyExhaustedOccurrenceIDs(owner: TournamentAttemptCompletionStore, value: Set<String>): Unit? {
            owner.exhaustedOccurrenceIDs = value
            return Unit
        }
    }
}
