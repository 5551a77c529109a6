/*
 * Holds the observable state a tournament leaderboard screen reads: the ranked entries, the local
 * player's entry, attempt limits, and reward claim status. Each load bumps a generation counter
 * and fetches the leaderboard and the remote reward snapshot separately. A load writes results
 * only if no later load, markRefreshPending or reset has bumped the counter since it began, so
 * stale fetches cannot overwrite newer state. When a reward snapshot arrives, its final
 * leaderboard is preferred and gains replay links from the live leaderboard. Claiming goes through
 * claimAvailableReward, which only acts while availability is in its available case.
 */
package tetris.blitz.android

import skip.foundation.Date
import kotlin.jvm.internal.Ref
import skip.lib.Array
import skip.lib.Dictionary
import skip.lib.MainActor
import skip.lib.aserror
import skip.lib.arrayOf
import skip.lib.dictionaryOf
import skip.lib.sref
import skip.model.Observable
import skip.model.Observed

internal class TournamentLeaderboardPresentationStore: Observable {
    /**
     * Views can read this, but only the store writes it; the other observed properties use the
     * same private setter over an Observed backing field.
     */
    internal var entries: Array<TournamentLeaderboardEntry>
        get() = _entries.wrappedValue.sref(SwitchedUnaryLambda(this, 17) as (Array<TournamentLeaderboardEntry>) -> Unit)
        private set(newValue) {
            _entries.wrappedValue = newValue.sref()
        }
    internal var _entries: Observed<Array<TournamentLeaderboardEntry>> = Observed(arrayOf())

    internal var errorMessage: String?
        get() = _errorMessage.wrappedValue
        private set(newValue) {
            _errorMessage.wrappedValue = newValue
        }
    internal var _errorMessage: Observed<String?> = Observed(null)

    internal var hasLoadedLeaderboard: Boolean
        get() = _hasLoadedLeaderboard.wrappedValue
        private set(newValue) {
            _hasLoadedLeaderboard.wrappedValue = newValue
        }
    internal var _hasLoadedLeaderboard: Observed<Boolean> = Observed(false)

    internal var isClaimingReward: Boolean
        get() = _isClaimingReward.wrappedValue
        private set(newValue) {
            _isClaimingReward.wrappedValue = newValue
        }
    internal var _isClaimingReward: Observed<Boolean> = Observed(false)

    internal var isLoading: Boolean
        get() = _isLoading.wrappedValue
        private set(newValue) {
            _isLoading.wrappedValue = newValue
        }
    /**
     * Starts true, so canStartAttempt returns false until a load clears the flag.
     */
    internal var _isLoading: Observed<Boolean> = Observed(true)

    internal var loadedOccurrenceID: String?
        get() = _loadedOccurrenceID.wrappedValue
        private set(newValue) {
            _loadedOccurrenceID.wrappedValue = newValue
        }
    internal var _loadedOccurrenceID: Observed<String?> = Observed(null)

    internal var localPlayerEntry: TournamentLeaderboardEntry?
        get() = _localPlayerEntry.wrappedValue
        private set(newValue) {
            _localPlayerEntry.wrappedValue = newValue
        }
    internal var _localPlayerEntry: Observed<TournamentLeaderboardEntry?> = Observed(null)

    internal var rewardAvailability: TournamentRewardAvailability
        get() = _rewardAvailability.wrappedValue
        private set(newValue) {
            _rewardAvailability.wrappedValue = newValue
        }
    /**
     * Starts as settlementInProgress, and reset restores that value.
     */
    internal var _rewardAvailability: Observed<TournamentRewardAvailability> = Observed(TournamentRewardAvailability.Companion.settlementInProgress)

    internal var rewardClaimErrorMessage: String?
        get() = _rewardClaimErrorMessage.wrappedValue
        private set(newValue) {
            _rewardClaimErrorMessage.wrappedValue = newValue
        }
    internal var _rewardClaimErrorMessage: Observed<String?> = Observed(null)

    private val service = TournamentLeaderboardCloudKitService()
    private val rewardService = TournamentRewardCloudKitService()
    /**
     * Bumped by every load, by markRefreshPending and by reset; a running load keeps its own
     * number and applies results only while the two still match.
     */
    internal var loadGeneration: Int
        get() = _loadGeneration.wrappedValue
        set(newValue) {
            _loadGeneration.wrappedValue = newValue
        }
    private var _loadGeneration: Observed<Int> = Observed(0)

    /**
     * True only while availability is in the settlement-in-progress case, which includes the
     * initial state and the state after reset.
     */
    internal val needsSettlementRefresh: Boolean
        get() {
            val __result = run {
                val value_ = rewardAvailability
                value_ is TournamentRewardAvailability.SettlementInProgressCase
            }
            return __result
        }

    /**
     * Runs loadOnMainActor's work on the main actor, so all observed writes happen there.
     */
    internal suspend fun load(tournament: HostedTournament, goldStore: GoldStore): Unit = MainActor.run(`TournamentLeaderboardPresentationStore$load$2`(this, tournament, goldStore))

    internal suspend fun loadOnMainActor(tournament: HostedTournament, goldStore: GoldStore) {
        // Taking a fresh number here makes any older load in flight fail its generation check once
        // its fetches return.
        val generation = loadGeneration + 1
        loadGeneration = generation
        isLoading = true
        hasLoadedLeaderboard = false
        loadedOccurrenceID = null
        errorMessage = null
        rewardClaimErrorMessage = null
        var deferaction_0: (() -> Unit)? = null
        try {
            // Only the most recent load may clear the loading flag.
            deferaction_0 = { `TournamentLeaderboardPresentationStore$load$2`.clearLoadingIfCurrent(this, generation) }
            try {
                val saveSlot = SaveSlotManager.shared.activeSlot
                val identity = TournamentParticipantIdentity(accountPlayerID = TournamentPlayerIdentityStore.shared.currentProfile.playerID, saveSlot = saveSlot)
                // The reward fetch uses every accepted identity for the tournament and active
                // slot; if there are none, it falls back to the current profile and slot alone.
                var identities = TournamentMenuAcceptanceStore.participantIdentities(tournamentID = tournament.id, activeSaveSlot = saveSlot)
                if (identities.isEmpty) {
                    identities = arrayOf(TournamentParticipantIdentity(accountPlayerID = TournamentPlayerIdentityStore.shared.currentProfile.playerID, saveSlot = saveSlot))
                }
                // Pending deliveries for the active slot are recovered before any fetch, so this
                // happens even when both fetches fail.
                TournamentRewardDeliveryStore.shared.recoverPendingDeliveries(slot = saveSlot, grantGold = goldStore)
                var leaderboard: TournamentLeaderboardSnapshot? = null
                var leaderboardError: String? = null
                try {
                    // The leaderboard is fetched for the current identity only, unlike the reward
                    // fetch below. A failure here is recorded rather than thrown, so the reward
                    // fetch still runs.
                    leaderboard = service.fetchLeaderboard(for_ = tournament, participants = arrayOf(identity))
                } catch (error: Throwable) {
                    leaderboardError = error.aserror().localizedDescription
                    leaderboard = null
                }
                var rewardState: TournamentRewardRemoteSnapshot? = null
                var rewardError: String? = null
                try {
                    rewardState = rewardService.fetchRemoteSnapshot(tournament = tournament, participants = identities)
                } catch (error: Throwable) {
                    rewardError = error.aserror().localizedDescription
                }
                // Both fetches have finished by this point. If a newer load or a reset bumped the
                // generation meanwhile, everything is dropped, and the deferred action still runs.
                if (loadGeneration != generation) {
                    return
                }
                if (leaderboard != null) {
                    hasLoadedLeaderboard = true
                    loadedOccurrenceID = tournament.id
                }
                // With no reward snapshot, the live leaderboard is shown and settlement is treated
                // as still in progress. The reward error is surfaced only once the tournament's
                // end date has passed.
                if (rewardState == null) {
                    if (leaderboard != null) {
                        entries = leaderboard.entries
                        localPlayerEntry = leaderboard.localPlayerEntry
                        rewardAvailability = TournamentRewardAvailability.Companion.settlementInProgress
                        if (Date.now >= tournament.endDate) {
                            errorMessage = rewardError
                        }
                    } else {
                        // Both fetches failed. The reward error wins over the leaderboard error,
                        // and a fixed message is used when neither has text.
                        errorMessage = rewardError ?: leaderboardError ?: "Tournament leaderboard is unavailable."
                    }
                    return
                }
                // The snapshot's final leaderboard is primary and the live one only supplies
                // replay links. The result is null only when both are null.
                leaderboard = mergedReplayLinks(rewardState.finalLeaderboard, leaderboard)
                if (leaderboard == null) {
                    errorMessage = leaderboardError ?: "Tournament leaderboard is unavailable."
                    return
                }
                hasLoadedLeaderboard = true
                loadedOccurrenceID = tournament.id
                entries = leaderboard.entries
                localPlayerEntry = leaderboard.localPlayerEntry
                rewardAvailability = rewardState.availability
                val state__ = rewardState.availability
                // A snapshot that already reports a claim is delivered locally again. If that
                // delivery throws, availability falls back to available with the same standing and
                // grant, so the player can claim again, and the error is shown.
                when (state__) {
                    is TournamentRewardAvailability.ClaimedCase -> {
                        val standing = state__.associated0
                        val grant = state__.associated1
                        val payout = state__.associated2
                        try {
                            TournamentRewardDeliveryStore.shared.deliver(result = payout, goldStore = goldStore)
                        } catch (error: Throwable) {
                            rewardAvailability = TournamentRewardAvailability.available(standing, grant)
                            rewardClaimErrorMessage = error.aserror().localizedDescription
                        }
                    }
                    else -> Unit
                }
            } catch (error: Throwable) {
                @Suppress("NAME_SHADOWING") val error = error.aserror()
                // Errors from a superseded load are discarded, just like its results.
                if (loadGeneration == generation) {
                    errorMessage = error.localizedDescription
                }
            }
        } finally {
            deferaction_0?.invoke()
        }
    }

    /**
     * Bumping the generation discards any in-flight load's results. Entries, the local entry and
     * the loaded occurrence stay as they were, while hasLoadedLeaderboard turns false.
     */
    internal fun markRefreshPending() {
        loadGeneration = loadGeneration + 1
        isLoading = true
        hasLoadedLeaderboard = false
        errorMessage = null
    }

    /**
     * Also bumps the generation, so a load still running cannot refill the state that is cleared
     * here.
     */
    internal fun reset() {
        loadGeneration = loadGeneration + 1
        entries = arrayOf()
        localPlayerEntry = null
        loadedOccurrenceID = null
        isLoading = true
        hasLoadedLeaderboard = false
        loadedOccurrenceID = null
        errorMessage = null
        rewardAvailability = TournamentRewardAvailability.Companion.settlementInProgress
        isClaimingReward = false
        rewardClaimErrorMessage = null
    }

    /**
     * Returns null until a leaderboard has loaded. A missing local entry counts as zero used
     * attempts.
     */
    internal fun attemptsRemaining(maximumAttempts: Int): Int? {
        val __result = run {
            val attemptLimit = maximumAttempts
            if (!hasLoadedLeaderboard) {
                return@run null
            }
            val usedAttempts: Int = localPlayerEntry?.attemptCount ?: 0
            skip.ui.n0.maxValue(attemptLimit, usedAttempts, 0) as Int
        }
        return __result
    }

    internal fun canStartAttempt(maximumAttempts: Int): Boolean {
        val __result = run {
            val attemptLimit = maximumAttempts
            // Starting is blocked while loading, after any load error, and before a leaderboard
            // has loaded, because attemptsRemaining returns null then.
            if (isLoading || errorMessage != null) {
                return@run false
            }
            val remaining = attemptsRemaining(maximumAttempts = attemptLimit) ?: return@run false
            remaining > 0
        }
        return __result
    }

    /**
     * Answers only for the occurrence that actually loaded. For example, with a limit of 3, an
     * attempt count of 3 gives true, while a limit of 0 or less always gives false.
     */
    internal fun hasExhaustedAttempts(occurrenceID: String, maximumAttempts: Int): Boolean {
        val __result = run {
            val attemptLimit = maximumAttempts
            if (!hasLoadedLeaderboard) {
                return@run false
            }
            if (!(loadedOccurrenceID == occurrenceID)) {
                return@run false
            }
            if (attemptLimit <= 0) {
                return@run false
            }
            (localPlayerEntry?.attemptCount ?: 0) >= attemptLimit
        }
        return __result
    }

    /**
     * Does nothing unless availability is in its available case, or while another claim is already
     * running.
     */
    internal suspend fun claimAvailableReward(goldStore: GoldStore): Unit = MainActor.run l@{
        val claim = rewardAvailability
        if (claim !is TournamentRewardAvailability.AvailableCase) {
            return@l
        }
        val standing = claim.associated0
        val rewardState = claim.associated1
        if (isClaimingReward) {
            return@l
        }
        // The flag is set before the first suspension point and cleared by the deferred action, so
        // a second call during a claim returns early.
        isClaimingReward = true
        rewardClaimErrorMessage = null
        var deferaction_0: (() -> Unit)? = null
        try {
            deferaction_0 = {
                isClaimingReward = false
            }
            try {
                // A payout that contains cosmetics is rejected before the service is called, so
                // nothing is claimed remotely.
                if (!rewardState.payout.cosmetics.isEmpty) {
                    throw TournamentRewardDeliveryError.unsupportedCosmetic(rewardState.payout.cosmetics[0])
                }
                val payout = MainActor.run { rewardService }.claim(rewardState)
                val goldBefore = goldStore.gold
                TournamentRewardDeliveryStore.shared.deliver(result = payout, goldStore = goldStore)
                // The sound plays only if delivery actually raised the gold balance.
                if (goldStore.gold > goldBefore) {
                    MenuSoundManager.shared.play("GOLD_COLLECT")
                }
                rewardAvailability = TournamentRewardAvailability.claimed(standing, rewardState, payout)
            } catch (error: Throwable) {
                // On any failure, availability stays in the available case, so the claim can be
                // retried.
                rewardClaimErrorMessage = error.aserror().localizedDescription
            }
        } finally {
            deferaction_0?.invoke()
        }
    }

    /**
     * Keeps the primary snapshot's ranks, occurrence and fetch time, and only takes each entry's
     * replay link from the fallback entry with the same id.
     */
    private fun mergedReplayLinks(primary: TournamentLeaderboardSnapshot?, fallback: TournamentLeaderboardSnapshot?): TournamentLeaderboardSnapshot? {
        val __result = run {
            if (primary == null) {
                return@run fallback
            }
            if (fallback == null) {
                return@run primary
            }
            var fallbackByID = dictionaryOf<String, TournamentLeaderboardEntry>()
            for (entry in fallback.entries.sref()) {
                fallbackByID[entry.id] = entry
            }
            // The fallback's local entry is added last, so it overrides a listed entry with the
            // same id.
            fallback.localPlayerEntry?.let { fallbackByID[it.id] = it }
            val fallbackRef = Ref.ObjectRef<Any?>().also { it.element = fallbackByID }
            // For example, if primary has entries A and B and the fallback has A with replay r1,
            // the result gives A replay r1 and B no replay, since an id missing from the fallback
            // clears the link.
            TournamentLeaderboardSnapshot(occurrenceID = primary.occurrenceID, entries = primary.entries.map(LeaderboardEntryFunction1(this, fallbackRef, 0) as (TournamentLeaderboardEntry) -> TournamentLeaderboardEntry), localPlayerEntry = (primary.localPlayerEntry?.let(LeaderboardEntryFunction1(this, fallbackRef, 1) as (TournamentLeaderboardEntry) -> TournamentLeaderboardEntry)), fetchedAt = primary.fetchedAt)
        }
        return __result
    }

    private fun replacingReplayLink(entry: TournamentLeaderboardEntry, linkedEntry: TournamentLeaderboardEntry?): TournamentLeaderboardEntry {
        // Copies every field from the entry except replayID and replayExpiresAt, which come from
        // linkedEntry and become null when linkedEntry is null.
        return TournamentLeaderboardEntry(rank = entry.rank, playerID = entry.playerID, saveSlot = entry.saveSlot, identityProvider = entry.identityProvider, displayName = entry.displayName, avatarPNGData = entry.avatarPNGData, objectiveScore = entry.objectiveScore, attemptCount = entry.attemptCount, usedPowerups = entry.usedPowerups, usedFinisher = entry.usedFinisher, replayID = linkedEntry?.replayID, replayExpiresAt = linkedEntry?.replayExpiresAt, isLocalPlayer = entry.isLocalPlayer)
    }

    companion object {
        @JvmStatic @JvmName("assignEntries")
        internal fun assignEntries(owner: TournamentLeaderboardPresentationStore, value: Array<TournamentLeaderboardEntry>): Unit? {
            owner.entries = value
            return Unit
        }

        /** An entry of the primary snapshot, with the replay link of the fallback entry that has its id. */
        @JvmStatic fun entryLambda0(store: TournamentLeaderboardPresentationStore, fallbackByID: Ref.ObjectRef<Any?>, entry: TournamentLeaderboardEntry): TournamentLeaderboardEntry =
            store.replacingReplayLink(entry, (fallbackByID.element as Dictionary<String, TournamentLeaderboardEntry>)[entry.id])

        /** The same for the primary snapshot's local player entry. */
        @JvmStatic fun entryLambda1(store: TournamentLeaderboardPresentationStore, fallbackByID: Ref.ObjectRef<Any?>, entry: TournamentLeaderboardEntry): TournamentLeaderboardEntry =
            store.replacingReplayLink(entry, (fallbackByID.element as Dictionary<String, TournamentLeaderboardEntry>)[entry.id])
    }
}
