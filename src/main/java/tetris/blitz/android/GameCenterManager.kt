/*
 * Keeps one shared observable manager that publishes player and battle state; every published
 * setter sends objectWillChange before it stores the value. Player state is read from
 * TournamentPlayerIdentityStore's current profile, and the player is always marked as
 * authenticated. Battle work goes through RandomBattleCloudKitService and
 * BattleOperationFlushCoordinator inside main-actor tasks. Match IDs are "random-cloud:" plus a
 * record name, or "random-cloud-opening:" plus a fresh UUID for an opening round that has no
 * record yet. Two generation counters make tasks drop results once a newer load or matchmaking
 * request has started. Failures go through captureRandomBattleFailure, which saves a diagnostic
 * report and sets a fixed status message.
 */
package tetris.blitz.android

import skip.foundation.Bundle
import skip.foundation.Data
import skip.foundation.UUID
import skip.lib.*
import skip.lib.Array
import skip.model.ObservableObject
import skip.model.ObservableObjectPublisher
import skip.model.Published

/**
 * Hands off to GameCenterBattleLaunchSource.init, so the result is nullable whenever no source
 * matches rawValue.
 */
fun GameCenterBattleLaunchSource(rawValue: String): GameCenterBattleLaunchSource? {
    return GameCenterBattleLaunchSource.init(rawValue)
}

/**
 * The constructor is private, and the companion's shared instance is the only one created here.
 */
class GameCenterManager private constructor(): ObservableObject {
    override val objectWillChange = ObservableObjectPublisher()

    internal var isAuthenticated: Boolean
        get() = _isAuthenticated.wrappedValue
        private set(newValue) {
            objectWillChange.send()
            _isAuthenticated.wrappedValue = newValue
        }
    /**
     * Starts as true, and refreshPlayerState also only ever sets it to true.
     */
    internal var _isAuthenticated: Published<Boolean> = Published(true)
    internal var playerDisplayName: String?
        get() = _playerDisplayName.wrappedValue
        private set(newValue) {
            objectWillChange.send()
            _playerDisplayName.wrappedValue = newValue
        }
    internal var _playerDisplayName: Published<String?> = Published(null)
    internal var statusText: String
        get() = _statusText.wrappedValue
        private set(newValue) {
            objectWillChange.send()
            _statusText.wrappedValue = newValue
        }
    /**
     * This placeholder is replaced almost at once, because init calls refreshPlayerState, which
     * sets the profile's display name in upper case.
     */
    internal var _statusText: Published<String> = Published("PLAYER")
    internal var turnBasedBattleStatusText: String
        get() = _turnBasedBattleStatusText.wrappedValue
        private set(newValue) {
            objectWillChange.send()
            _turnBasedBattleStatusText.wrappedValue = newValue
        }
    internal var _turnBasedBattleStatusText: Published<String> = Published("")
    internal var randomBattleDiagnosticReport: String?
        get() = _randomBattleDiagnosticReport.wrappedValue
        private set(newValue) {
            objectWillChange.send()
            _randomBattleDiagnosticReport.wrappedValue = newValue
        }
    internal var _randomBattleDiagnosticReport: Published<String?> = Published(null)
    /**
     * The setter is private, so the list changes only through loadTurnBasedBattles,
     * upsertRandomBattleSummary or the companion's handleArray.
     */
    internal var turnBasedBattleMatches: Array<GameCenterTurnBasedBattleSummary>
        get() = _turnBasedBattleMatches.wrappedValue.sref({ GameCenterManagerAction(this, 2).invoke(it) })
        private set(newValue) {
            objectWillChange.send()
            _turnBasedBattleMatches.wrappedValue = newValue.sref()
        }
    internal var _turnBasedBattleMatches: Published<Array<GameCenterTurnBasedBattleSummary>> = Published(arrayOf())
    internal var isLoadingTurnBasedBattles: Boolean
        get() = _isLoadingTurnBasedBattles.wrappedValue
        private set(newValue) {
            objectWillChange.send()
            _isLoadingTurnBasedBattles.wrappedValue = newValue
        }
    internal var _isLoadingTurnBasedBattles: Published<Boolean> = Published(false)
    internal var localPlayerPhotoPNGData: Data?
        get() = _localPlayerPhotoPNGData.wrappedValue.sref({ GameCenterManagerAction(this, 1).invoke(it) })
        private set(newValue) {
            objectWillChange.send()
            _localPlayerPhotoPNGData.wrappedValue = newValue.sref()
        }
    internal var _localPlayerPhotoPNGData: Published<Data?> = Published(null)
    internal var rankedBattleProfile: BattleRankedProfile?
        get() = _rankedBattleProfile.wrappedValue
        private set(newValue) {
            objectWillChange.send()
            _rankedBattleProfile.wrappedValue = newValue
        }
    internal var _rankedBattleProfile: Published<BattleRankedProfile?> = Published(null)
    /**
     * Unlike the other published properties, this setter is not private: launch flows set it, and
     * clearPendingBattleLaunchContext and handleLaunchContext overwrite it.
     */
    internal var pendingBattleLaunchContext: GameCenterBattleLaunchContext?
        get() = _pendingBattleLaunchContext.wrappedValue.sref({ GameCenterManagerAction(this, 0).invoke(it) })
        set(newValue) {
            objectWillChange.send()
            _pendingBattleLaunchContext.wrappedValue = newValue.sref()
        }
    internal var _pendingBattleLaunchContext: Published<GameCenterBattleLaunchContext?> = Published(null)
    // Bumped on each request so results of superseded requests are ignored
    private var automaticBattleRequestGeneration = 0
    /**
     * Incremented by each loadTurnBasedBattles call. Its tasks compare the value they captured
     * after every await and stop if another load has started since.
     */
    private var turnBasedBattleLoadGeneration = 0
    private val randomBattleService = RandomBattleCloudKitService.shared
    /**
     * Joined with a cloud record name to form a match ID; randomCloudRecordName strips it off
     * again.
     */
    private val randomCloudBattleMatchIDPrefix = "random-cloud:"
    /**
     * Used only with a fresh UUID, so IDs like this never map back to a record.
     */
    private val randomCloudOpeningMatchIDPrefix = "random-cloud-opening:"

    /**
     * The order of the checks decides the phase. A completed summary is completed for a creator
     * and completedSilently for any other role, even if it is also playable. Only after that does
     * isPlayable give playable. A creator whose summary is claimed is matched, a queued summary is
     * queued, and anything else is waiting.
     */
    private fun battleNotificationPhase(for_: RandomBattleCloudKitSummary): BattleNotificationPhase {
        if (for_.state == RandomBattleCloudKitState.completed) {
            return if (for_.role == RandomBattleCloudKitRole.creator) BattleNotificationPhase.completed else BattleNotificationPhase.completedSilently
        }

        if (for_.isPlayable) {
            return BattleNotificationPhase.playable
        }

        if (for_.role == RandomBattleCloudKitRole.creator && for_.state == RandomBattleCloudKitState.claimed) {
            return BattleNotificationPhase.matched
        }

        if (for_.state == RandomBattleCloudKitState.queued) {
            return BattleNotificationPhase.queued
        }

        return BattleNotificationPhase.waiting
    }

    /**
     * Stores the service's report for the failed operation and returns the generic message, which
     * every caller then assigns to turnBasedBattleStatusText.
     */
    private fun captureRandomBattleFailure(error: Error, context: String, identity: RandomBattlePlayerIdentity): String {
        randomBattleDiagnosticReport = randomBattleService.diagnosticReport(identity, context, "BATTLES ARE TEMPORARILY UNAVAILABLE", error)
        return "BATTLES ARE TEMPORARILY UNAVAILABLE"
    }

    /**
     * The shared instance therefore starts out with the current profile's name and avatar.
     */
    init {
        refreshPlayerState()
    }

    internal fun authenticate() {
        refreshPlayerState()
    }

    internal fun openDashboard() {
    }

    /**
     * Fetches the ranked profile, the legacy summaries and the ranked summaries in that order. If
     * the profile fetch fails, the previous profile is kept. If the legacy fetch fails, it counts
     * as an empty list. Only a failure of the ranked fetch sets the error status. A stale task
     * returns without clearing isLoadingTurnBasedBattles and leaves that to the newer load.
     */
    internal fun loadTurnBasedBattles() {
        refreshPlayerState()
        turnBasedBattleLoadGeneration += 1
        val generation = turnBasedBattleLoadGeneration
        val identity = randomBattleIdentity()
        isLoadingTurnBasedBattles = true
        Task(isMainActor = true) {
            val rankedProfile = try {
                MainActor.run { randomBattleService }.rankedProfileFor(identity)
            } catch (error: Throwable) {
                null
            }
            // Drops the result if another load started while the profile was being fetched.
            if (generation != turnBasedBattleLoadGeneration) return@Task
            if (rankedProfile != null) {
                rankedBattleProfile = rankedProfile
            }
            val randomSummaries = try {
                val service = MainActor.run { randomBattleService }
                service.summaries(identity)
            } catch (error: Throwable) {
                null
            }
            try {
                val legacySummaries = (randomSummaries ?: arrayOf<RandomBattleCloudKitSummary>()).sref()
                val service = MainActor.run { randomBattleService }
                val rankedSummaries = service.rankedSummaries(identity)
                if (generation != turnBasedBattleLoadGeneration) return@Task
                // Ranked summaries come first in the published list, followed by legacy ones.
                val summaries = rankedSummaries.plus(legacySummaries)
                val gameCenterSummaries = summaries.map { gameCenterSummary(from = it) }
                turnBasedBattleMatches = gameCenterSummaries
                // Notification handling sees the full new list together with the player ID and the
                // active save slot.
                BattleNotificationManager.shared.battlesDidRefresh(gameCenterSummaries, identity.playerID, identity.saveSlot)
                isLoadingTurnBasedBattles = false
            } catch (error: Throwable) {
                if (generation != turnBasedBattleLoadGeneration) return@Task
                turnBasedBattleStatusText = captureRandomBattleFailure(error.aserror(), "load-summaries", identity)
                isLoadingTurnBasedBattles = false
            }
        }
    }

    internal fun openTurnBasedBattleMatchmaker() {
        turnBasedBattleStatusText = "FRIEND INVITATIONS REQUIRE GAME CENTER ON iOS"
    }

    /**
     * Starts two tasks that race: one prepares the ranked launch, and one waits 25 seconds as a
     * timeout. Bumping the generation first makes any earlier request's tasks ignore their
     * results.
     */
    internal fun startAutomaticTurnBasedBattle() {
        refreshPlayerState()
        val identity = randomBattleIdentity()
        automaticBattleRequestGeneration += 1
        val requestGeneration = automaticBattleRequestGeneration
        turnBasedBattleStatusText = "SEARCHING FOR OPPONENT"
        randomBattleDiagnosticReport = null
        randomBattleService.beginDiagnosticSession(operation = "automatic-matchmaking", for_ = identity)
        Task(isMainActor = true) {
            try {
                val launch = MainActor.run { randomBattleService }.prepareRankedLaunchCore(identity)
                // If the timeout has already bumped the generation, even a launch that is ready is
                // thrown away.
                if (automaticBattleRequestGeneration != requestGeneration) return@Task
                when (launch) {
                    is RandomBattleCloudKitLaunch.PlayOpeningRoundCase -> {
                        turnBasedBattleStatusText = "PLAY AND WAIT FOR A MATCH"
                        pendingBattleLaunchContext = GameCenterBattleLaunchContext(
                            matchID = randomCloudOpeningMatchIDPrefix + UUID().uuidString,
                            opponentName = "Waiting for Opponent",
                            source = GameCenterBattleLaunchSource.rankedCloudOpening
                        )
                    }
                    is RandomBattleCloudKitLaunch.PlayResponseRoundCase -> {
                        val summary = launch.associated0
                        turnBasedBattleStatusText = "BATTLE READY"
                        // The summary is inserted into the list before the context is published,
                        // so the match is already listed when the launch context appears.
                        upsertRandomBattleSummary(summary)
                        pendingBattleLaunchContext = launchContext(for_ = summary)
                    }
                }
            } catch (error: Throwable) {
                if (automaticBattleRequestGeneration != requestGeneration) return@Task
                turnBasedBattleStatusText = captureRandomBattleFailure(error.aserror(), "prepare-launch", identity)
                // After a failure the list is reloaded, so the screen shows the server's current
                // state.
                loadTurnBasedBattles()
            }
        }
        // Gives up on the search if it is still pending after 25 seconds
        Task(isMainActor = true) {
            try {
                Task.sleep(Duration.seconds(25))
            } catch (error: Throwable) {
            }
            // A sleep error is ignored, so the check then runs at once. The timeout applies only
            // when no newer request exists and the status still reads as searching. Its own bump
            // of the generation makes the prepare task drop any later result.
            if (
                automaticBattleRequestGeneration == requestGeneration &&
                turnBasedBattleStatusText == "SEARCHING FOR OPPONENT"
            ) {
                automaticBattleRequestGeneration += 1
                turnBasedBattleStatusText = "RANDOM MATCHMAKING TIMED OUT. TRY AGAIN."
            }
        }
    }

    internal fun clearPendingBattleLaunchContext() {
        pendingBattleLaunchContext = null
    }

    /**
     * Does nothing unless the context asks for it. Opening-round contexts and IDs without the
     * "random-cloud:" prefix only set the canceled status. For a record, the release is first
     * queued synchronously and then flushed in a task, and the list is reloaded whether or not the
     * flush succeeds.
     */
    internal fun cancelUnstartedAutomaticTurnBasedBattle(for_: GameCenterBattleLaunchContext) {
        if (!for_.cancelsMatchmakingIfBackedOutBeforeRound) return
        if (
            for_.source == GameCenterBattleLaunchSource.randomCloudOpening ||
            for_.source == GameCenterBattleLaunchSource.rankedCloudOpening
        ) {
            turnBasedBattleStatusText = "MATCHMAKING CANCELED"
            return
        }
        val recordName = randomCloudRecordName(from = for_.matchID)
        if (recordName == null) {
            turnBasedBattleStatusText = "MATCHMAKING CANCELED"
            return
        }
        val identity = randomBattleIdentity()
        try {
            // If the release cannot be queued, the method returns before any flush or reload.
            BattleOperationFlushCoordinator.shared.enqueueRelease(recordName, identity)
        } catch (persistError: Throwable) {
            turnBasedBattleStatusText = captureRandomBattleFailure(persistError.aserror(), "persist-release", identity)
            return
        }
        val profile = TournamentPlayerIdentityStore.shared.currentProfile
        Task(isMainActor = true) {
            try {
                BattleOperationFlushCoordinator.shared.flush(identity.saveSlot, profile)
                turnBasedBattleStatusText = "MATCHMAKING CANCELED"
            } catch (error: Throwable) {
                turnBasedBattleStatusText = captureRandomBattleFailure(error.aserror(), "release-claim", identity)
            }
            loadTurnBasedBattles()
        }
    }

    internal fun inviteTurnBasedBattleRematch(
        matchID: String,
        opponentPlayerID: String,
        isRankedCloudBattle: Boolean = false,
        opponentName: String? = null,
        opponentPhotoPNGData: Data? = null
    ) {
        // Tries a ranked rematch first; when that returns false it falls back to a new random
        // matchmaking search.
        if (!startRankedCloudRematch(
                matchID = matchID,
                isKnownRanked = isRankedCloudBattle,
                fallbackOpponentName = opponentName,
                fallbackOpponentPhotoPNGData = opponentPhotoPNGData
            )
        ) {
            startAutomaticTurnBasedBattle()
        }
    }

    internal fun forfeitTurnBasedBattle(for_: GameCenterBattleLaunchContext) {
        // A forfeit has an effect only when the context's cancelsMatchmakingIfBackedOutBeforeRound
        // flag is set, because the cancel method checks it first.
        cancelUnstartedAutomaticTurnBasedBattle(for_ = for_)
    }

    internal fun debugDeleteTurnBasedBattle(matchID: String) {
    }

    internal fun randomBattleDebugReport(): String {
        // Prefers the report saved from the last failure, and otherwise builds a new one from the
        // current status under the "manual-copy" context.
        return randomBattleDiagnosticReport ?: randomBattleService.diagnosticReport(
            for_ = randomBattleIdentity(),
            context = "manual-copy",
            status = turnBasedBattleStatusText
        )
    }

    /**
     * Returns false only when the replay reference is invalid or the result cannot be queued. It
     * returns true once the result has been queued, before the asynchronous flush has finished.
     */
    internal fun submitTurnBasedBattleResult(
        result: OdysseyRoundResult,
        for_: GameCenterBattleLaunchContext,
        replayReference: MatchReplayRemoteReference? = null
    ): Boolean {
        if (replayReference != null && !BattleReplayReferenceContract.isValid(replayReference)) {
            turnBasedBattleStatusText = "BATTLE REPLAY DATA ERROR"
            return false
        }
        val identity = randomBattleIdentity()
        turnBasedBattleStatusText = if (
            for_.source == GameCenterBattleLaunchSource.randomCloudOpening ||
            for_.source == GameCenterBattleLaunchSource.rankedCloudOpening
        ) {
            "QUEUING BATTLE"
        } else {
            "SENDING RESULT"
        }
        randomBattleDiagnosticReport = null
        try {
            BattleOperationFlushCoordinator.shared.enqueueResult(
                result = result,
                context = for_,
                identity = identity,
                replayReference = replayReference
            )
        } catch (persistError: Throwable) {
            // The context label includes the source's raw value, so a queuing failure in the
            // report shows which kind of battle it was.
            turnBasedBattleStatusText = captureRandomBattleFailure(persistError.aserror(), "persist-result-${for_.source.rawValue}", identity)
            return false
        }
        val profile = TournamentPlayerIdentityStore.shared.currentProfile
        Task(isMainActor = true) {
            try {
                val outcome = MainActor.run { BattleOperationFlushCoordinator.shared }.flush(
                    saveSlot = identity.saveSlot,
                    profile = profile
                )
                // Each summary the flush returns replaces or adds its list entry. When several
                // come back, the status ends up as the last one's status line in upper case.
                outcome.battleSummaries.sref().forEach { summary ->
                    upsertRandomBattleSummary(randomSummary = summary)
                    turnBasedBattleStatusText = summary.statusLine.uppercased()
                }
                // Reloading on success as well as on failure makes the list show the server's
                // state after the flush.
                loadTurnBasedBattles()
            } catch (error: Throwable) {
                turnBasedBattleStatusText = captureRandomBattleFailure(error.aserror(), "flush-result", identity)
                loadTurnBasedBattles()
            }
        }
        return true
    }

    /**
     * Built again on each call from the current profile, the build identifier and the active save
     * slot, so a change of profile or slot takes effect on the next operation.
     */
    private fun randomBattleIdentity(): RandomBattlePlayerIdentity {
        val profile = TournamentPlayerIdentityStore.shared.currentProfile
        return RandomBattlePlayerIdentity(
            playerID = profile.playerID,
            displayName = profile.displayName,
            photoPNGData = profile.avatarPNGData,
            buildIdentifier = currentAppBuildIdentifier,
            saveSlot = SaveSlotManager.shared.activeSlot
        )
    }

    private fun launchContext(for_: RandomBattleCloudKitSummary): GameCenterBattleLaunchContext {
        return GameCenterBattleLaunchContext.randomCloudMatch(
            randomCloudMatchID = randomCloudBattleMatchIDPrefix + for_.recordName,
            summary = for_
        )
    }

    /**
     * For example, "random-cloud:abc" gives "abc". "random-cloud-opening:x" gives null, because
     * after "random-cloud" comes "-" and not ":".
     */
    private fun randomCloudRecordName(from: String): String? {
        if (!from.hasPrefix(randomCloudBattleMatchIDPrefix)) return null
        return String(from.dropFirst(randomCloudBattleMatchIDPrefix.count))
    }

    private fun startRankedCloudRematch(
        matchID: String,
        isKnownRanked: Boolean = false,
        fallbackOpponentName: String? = null,
        fallbackOpponentPhotoPNGData: Data? = null
    ): Boolean {
        // A rematch needs a record-based ID. The summary search accepts only ranked sources, but
        // isKnownRanked lets the rematch go ahead without a listed summary.
        val recordName = randomCloudRecordName(from = matchID) ?: return false
        val completedSummary = turnBasedBattleMatches.first(where = {
            it.matchID == matchID &&
                (it.source == GameCenterBattleLaunchSource.rankedCloudOpening ||
                    it.source == GameCenterBattleLaunchSource.rankedCloudResponse)
        })
        if (!isKnownRanked && completedSummary == null) return false
        // The rematch starts as a fresh opening round under a new ID, and rematchOfRecordName
        // links it to the earlier record.
        val opendingMatchID = randomCloudOpeningMatchIDPrefix + UUID().uuidString
        pendingBattleLaunchContext = GameCenterBattleLaunchContext(
            matchID = opendingMatchID,
            opponentName = completedSummary?.opponentName ?: fallbackOpponentName ?: "Rematch Opponent",
            opponentPhotoPNGData = completedSummary?.opponentPhotoPNGData ?: fallbackOpponentPhotoPNGData,
            source = GameCenterBattleLaunchSource.rankedCloudOpening,
            rematchOfRecordName = recordName
        )
        turnBasedBattleStatusText = "FRIENDLY REMATCH"
        return true
    }

    /**
     * isLocalPlayersTurn simply copies isPlayable. The local photo falls back to the manager's own
     * avatar, and the last turn date falls back from updatedAt to createdAt.
     */
    private fun gameCenterSummary(from: RandomBattleCloudKitSummary): GameCenterTurnBasedBattleSummary {
        return GameCenterTurnBasedBattleSummary(
            matchID = randomCloudBattleMatchIDPrefix + from.recordName,
            opponentName = from.opponentName,
            statusLine = from.statusLine,
            isPlayable = from.isPlayable,
            isWaitingForOpponent = from.isWaitingForOpponent,
            isLocalPlayersTurn = from.isPlayable,
            isEnded = from.state == RandomBattleCloudKitState.completed,
            debugStatus = from.debugStatus,
            localPlayerPhotoPNGData = from.localPhotoPNGData ?: localPlayerPhotoPNGData,
            opponentPhotoPNGData = from.opponentPhotoPNGData,
            lastTurnDate = from.updatedAt ?: from.createdAt,
            timeoutDate = from.timeoutDate,
            source = from.launchSource,
            battleResultSummary = from.battleResultSummary,
            notificationPhase = battleNotificationPhase(from),
            rankedDetails = from.rankedDetails,
            randomCloudRole = from.role
        )
    }

    /**
     * If an entry matches, it is replaced in place and keeps its position. Otherwise the new
     * summary is inserted at the front of the list.
     */
    private fun upsertRandomBattleSummary(randomSummary: RandomBattleCloudKitSummary) {
        val summary = gameCenterSummary(from = randomSummary)
        val existingIndex = turnBasedBattleMatches.firstIndex(where = { GameCenterSummaryDispatch(summary, 0).invoke(it) as Boolean })
        if (existingIndex != null) {
            turnBasedBattleMatches[existingIndex] = summary.sref()
            return
        }
        turnBasedBattleMatches.insert(summary, at = 0)
    }

    /**
     * Sets all four published player fields from the current profile, and each assignment sends
     * objectWillChange.
     */
    internal fun refreshPlayerState() {
        val profile = TournamentPlayerIdentityStore.shared.currentProfile
        isAuthenticated = true
        playerDisplayName = profile.displayName
        localPlayerPhotoPNGData = profile.avatarPNGData
        statusText = profile.displayName.uppercased()
    }

    companion object {
        internal val shared = GameCenterManager()

        @JvmStatic @JvmName("handleLaunchContext")
        internal fun handleLaunchContext(manager: GameCenterManager, context: GameCenterBattleLaunchContext?): Unit? {
            manager.pendingBattleLaunchContext = context
            return Unit
        }

        @JvmStatic @JvmName("handleData")
        internal fun handleData(manager: GameCenterManager, data: Data?): Unit? {
            manager.localPlayerPhotoPNGData = data
            return Unit
        }

        @JvmStatic @JvmName("handleArray")
        internal fun handleArray(manager: GameCenterManager, matches: Array<GameCenterTurnBasedBattleSummary>): Unit? {
            manager.turnBasedBattleMatches = matches
            return Unit
        }

        @JvmStatic @JvmName("isSameMatch")
        internal fun isSameMatch(summary: GameCenterTurnBasedBattleSummary, other: GameCenterTurnBasedBattleSummary): Boolean = other.matchID == summary.matchID

        /**
         * Gives "short (build)" from the bundle's info values, and a missing value becomes "0".
         * For example, with both keys absent the result is "0 (0)".
         */
        internal val currentAppBuildIdentifier: String
            get() {
                val shortVersion = Bundle.main.object_("CFBundleShortVersionString") as? String
                val build = Bundle.main.object_("CFBundleVersion") as? String
                return (shortVersion ?: "0") + " (" + (build ?: "0") + ")"
            }
    }
}
