/*
 * Runs hosted-tournament attempts against a local attempt journal and a CloudKit record store, and
 * builds leaderboards from both. Starting an attempt claims the first attempt slot whose remote
 * start record can be created, then journals it. Progress, checkpoints and seals go to the journal
 * first; flushPendingSubmissions then pushes every pending record and leaves failed ones pending
 * for a later flush. Leaderboard reads flush, fetch remote records, fill gaps with still-pending
 * local records, and hand the merged set to the aggregator. Journal crash recovery runs at most
 * once per instance, tracked by didPerformColdLaunchRecovery.
 */
package tetris.blitz.android

import java.io.IOException
import skip.foundation.Date
import skip.foundation.UUID
import skip.lib.Array
import skip.lib.Async
import skip.lib.MainActor
import skip.lib.aserror
import skip.lib.arrayOf
import skip.lib.dictionaryOf
import skip.lib.filter
import skip.lib.lowercased
import skip.lib.mainactor
import skip.lib.rounded
import skip.lib.sref

@Suppress("UNCHECKED_CAST")
internal class TournamentLeaderboardCloudKitService {
    /**
     * Injects all collaborators; the recorder is called once per beginAttempt with the player ID,
     * tournament and active save slot.
     */
    constructor(
        journalStore: TournamentAttemptJournalStore,
        identityStore: TournamentPlayerIdentityStore,
        remoteStore: TournamentCheckpointCloudKitStore,
        participantIdentityRecorder: (String, HostedTournament, Int) -> Unit = ComposeRendererDispatch(2) as (String, HostedTournament, Int) -> Unit
    ) {
        this.journalStore = journalStore
        this.identityStore = identityStore
        this.remoteStore = remoteStore
        this.participantIdentityRecorder = participantIdentityRecorder
    }

    /**
     * Uses the shared journal and identity stores and a new remote store; its default recorder
     * passes a different argument to ComposeRendererDispatch than the other constructor's default.
     */
    constructor() {
        journalStore = TournamentAttemptJournalStore.shared
        identityStore = TournamentPlayerIdentityStore.shared
        remoteStore = TournamentCheckpointCloudKitStore()
        participantIdentityRecorder = ComposeRendererDispatch(3) as (String, HostedTournament, Int) -> Unit
    }

    private val journalStore: TournamentAttemptJournalStore
    private val identityStore: TournamentPlayerIdentityStore
    private val remoteStore: TournamentCheckpointCloudKitStore
    private val participantIdentityRecorder: (String, HostedTournament, Int) -> Unit
    /**
     * Shared between recoverCrashedAttemptIfNeeded and beginAttempt: once true, a leftover active
     * attempt is treated as a conflict instead of being recovered.
     */
    private var didPerformColdLaunchRecovery = false

    internal suspend fun beginAttempt(
        for_: HostedTournament,
        buildVersion: String,
        now: Date = Date.now
    ): TournamentAttemptSession = Async.run l@{
        val tournament = for_
        // A leftover active attempt triggers a one-time recovery here; errors from the flush
        // inside that recovery propagate out of beginAttempt.
        if (journalStore.activeAttempt() != null) {
            if (didPerformColdLaunchRecovery) {
                throw TournamentAttemptJournalError.activeAttemptAlreadyExists
            }

            recoverCrashedAttemptIfNeeded(now)
        }
        // The contract is checked before anything is recorded or uploaded, so an invalid
        // tournament leaves no trace.
        val maximumAttempts = tournament.modifiers.maxAttempts
        if (!(TournamentAttemptRemoteRecord.isValidMaximumAttempts(maximumAttempts) && TournamentAttemptRemoteRecord.isValidModifiersVersion(tournament.modifiersVersion))) {
            throw TournamentLeaderboardServiceError.invalidRecord("invalid hosted attempt contract")
        }
        val identity = identityStore.currentProfile
        val slotID = SaveSlotManager.shared.activeSlot
        participantIdentityRecorder(identity.playerID, tournament, slotID)
        // One lowercased attempt ID is reused for every slot tried below, so only the attempt slot
        // differs between retries.
        val attemptID = UUID().uuidString.lowercased()
        val startedAt = cloudKitCanonicalDate(now)
        // Slots are probed in order from 1; for example, with maxAttempts 3 and slots 1 and 2
        // taken remotely, the attempt is created in slot 3. Errors other than a deterministic
        // conflict abort the loop.
        for (attemptNumber in 1..maximumAttempts) {
            val record = TournamentAttemptRemoteRecord.start(
                attemptID = attemptID, tournament = tournament, profile = identity,
                buildVersion = buildVersion, startedAt = startedAt, attemptSlot = attemptNumber,
                saveSlot = slotID
            )
            try {
                MainActor.run { remoteStore }.createRecord(record)
            } catch (error: TournamentLeaderboardServiceError.DeterministicRecordConflictCase) {
                // This attempt number is already taken remotely; try the next one.
                continue
            }
            // Journaling happens only after the remote create succeeds, so the start record is
            // marked as already uploaded and is not queued again.
            val attempt = journalStore.beginAttempt(
                tournament = tournament, profile = identity, buildVersion = buildVersion,
                startedAt = startedAt, attemptID = attemptID, saveSlot = slotID, attemptSlot = attemptNumber,
                startRecordAlreadyUploaded = true
            )
            return@l TournamentAttemptSession(
                attemptID = attempt.attemptID, occurrenceID = attempt.occurrenceID,
                attemptNumber = attemptNumber, maxAttempts = maximumAttempts,
                startedAt = attempt.startedAt
            )
        }
        // Reached only when every slot from 1 to maxAttempts conflicted remotely.
        throw TournamentLeaderboardServiceError.maximumAttemptsReached(maximumAttempts)
    }

    // Journals the checkpoint first, then uploads; upload errors reach the caller.
    internal suspend fun checkpointForBackground(at: Date = Date.now): TournamentAttemptRemoteRecord = MainActor.run {
        // A null seal reason is passed; the capture time is rounded to whole milliseconds before
        // it is journaled.
        val record = journalStore.enqueueCheckpoint(sealReason = null, capturedAt = cloudKitCanonicalDate(at))
        flushPendingSubmissions()
        record.sref()
    }

    /**
     * Only journals the sealed checkpoint and does not upload it; callers flush separately, as
     * sealActiveAttempt does. A given replayExpiresAt is rounded the same way as the capture time.
     */
    internal fun enqueueSealedCheckpoint(
        reason: TournamentAttemptSealReason,
        replayExpiresAt: Date? = null,
        at: Date = Date.now
    ): TournamentAttemptRemoteRecord {
        return journalStore.enqueueCheckpoint(
            sealReason = reason, replayExpiresAt = replayExpiresAt?.let { canonicalCheckpointDate(it) }, capturedAt = cloudKitCanonicalDate(at)
        )
    }

    internal suspend fun fetchLeaderboard(
        for_: HostedTournament,
        playerID: String,
        limit: Int = 100
    ): TournamentLeaderboardSnapshot = Async.run {
        val tournament = for_
        // The save slot is read on the main actor, and the player is wrapped as a single
        // participant identity.
        val slotID = MainActor.run { SaveSlotManager.shared }.mainactor { it.activeSlot }
        val participantIdentities = arrayOf(TournamentParticipantIdentity(accountPlayerID = playerID, saveSlot = slotID))
        fetchLeaderboard(tournament, participantIdentities, limit)
    }

    /**
     * Delegates to a task object built from this service and the three arguments.
     */
    internal suspend fun fetchLeaderboard(
        for_: HostedTournament,
        participants: Array<TournamentParticipantIdentity>,
        limit: Int = 100
    ): TournamentLeaderboardSnapshot = Async.run(`TournamentLeaderboardCloudKitService$fetchLeaderboard$4`(this, for_, participants, limit))

    internal suspend fun loadLeaderboard(
        tournament: HostedTournament,
        participants: Array<TournamentParticipantIdentity>,
        limit: Int
    ): TournamentLeaderboardSnapshot {
        // Flush any submit command already captured by the journal before
        // asking CloudKit.
        try {
            // A flush failure does not stop the read.
            flushPendingSubmissions()
        } catch (error: Throwable) {
            // Pending records remain available below as a local-only floor.
        }
        // Fetch errors are not caught and propagate to the caller.
        val remoteRecords = MainActor.run { remoteStore }.fetchRecords(tournament.id)
        // Overlay pending local records that CloudKit did not return, keyed by recordName.
        val pendingRecords = journalStore.pendingRecords().filter(TournamentLeaderboardDispatch(tournament, 1) as (TournamentAttemptRemoteRecord) -> Boolean)
        val recordsByID = dictionaryOf<String, TournamentAttemptRemoteRecord>()
        for (record in remoteRecords.sref()) {
            recordsByID[record.recordName] = record.sref()
        }
        // Remote records were inserted first, so a remote copy wins over a pending local one with
        // the same recordName.
        for (record in pendingRecords.sref()) {
            if (recordsByID[record.recordName] != null) {
                continue
            }

            recordsByID[record.recordName] = record.sref()
        }
        // The snapshot is stamped with the current time, not a rounded one.
        return TournamentLeaderboardAggregator.snapshot(records = Array(recordsByID.values), tournament = tournament, participants = participants, limit = limit, generatedAt = Date.now)
    }

    internal suspend fun flushPendingSubmissions(): Unit = MainActor.run {
        var firstError: skip.lib.Error? = null
        // Records are uploaded one at a time; an entry is marked uploaded only after its create
        // succeeds, so failed records stay pending. With no pending records this returns without
        // calling the store.
        for (record in journalStore.pendingRecords().sref()) {
            try {
                remoteStore.createRecord(record)
                journalStore.markUploaded(record.recordName)
            } catch (error: Throwable) {
                @Suppress("NAME_SHADOWING") val error = error.aserror()
                // Keep the pending entry and continue with the remaining
                // records; the first error is rethrown at the end.
                if (firstError == null) {
                    firstError = error.sref()
                }
            }
        }
        // Rethrown only after every record was attempted, so one failure does not block later
        // uploads.
        firstError?.let { throw it as Throwable }
    }

    /**
     * Counts are widened to Long for the journal; nothing is uploaded here.
     */
    @Throws(IOException::class, TournamentAttemptJournalError::class)
    internal fun recordProgress(
        score: Int, linesCleared: Int, powerupsActivated: Int,
        usedPowerups: Array<TournamentPowerup>,
        finisherUsed: TournamentFinisher?, elapsedMilliseconds: Long
    ) {
        journalStore.recordProgress(TournamentAttemptProgress(
            score = score.toLong(), linesCleared = linesCleared.toLong(),
            powerupsActivated = powerupsActivated.toLong(), usedPowerups = usedPowerups,
            finisherUsed = finisherUsed, elapsedMilliseconds = elapsedMilliseconds
        ))
    }

    @Throws(IOException::class, TournamentAttemptJournalError::class)
    internal fun recordProgress(progress: TournamentAttemptProgress) {
        journalStore.recordProgress(progress)
    }

    /**
     * Returns true only when the journal actually recovered an attempt on the first call; later
     * calls just flush and return false.
     */
    internal suspend fun recoverCrashedAttemptIfNeeded(at: Date = Date.now): Boolean = MainActor.run l@{
        if (!didPerformColdLaunchRecovery) {
            // Recovery of a crashed attempt runs once per launch.
            val didRecover = journalStore.recoverCrashedAttempt(capturedAt = cloudKitCanonicalDate(at)) != null
            // Set before flushing, so a failed upload cannot cause recovery to run a second time.
            didPerformColdLaunchRecovery = true
            flushPendingSubmissions()
            return@l didRecover
        }

        flushPendingSubmissions()
        return@l false
    }

    /**
     * Seals without a replay expiry, then uploads; upload errors reach the caller after the seal
     * is journaled.
     */
    internal suspend fun sealActiveAttempt(reason: TournamentAttemptSealReason, at: Date = Date.now): TournamentAttemptRemoteRecord = MainActor.run {
        val record = enqueueSealedCheckpoint(reason, at = at)
        flushPendingSubmissions()
        record.sref()
    }

    companion object {
        /**
         * For example, 12.3456 s becomes 12345.6 ms, rounds to 12346, and returns as 12.346 s.
         */
        private fun cloudKitCanonicalDate(date: Date): Date {
            // Rounds the date to whole milliseconds.
            return Date(timeIntervalSince1970 = (date.timeIntervalSince1970 * 1000.0).rounded() / 1000.0)
        }

        /**
         * Built with the no-argument constructor, so it uses the shared journal and identity
         * stores.
         */
        internal val shared = TournamentLeaderboardCloudKitService()

        @JvmStatic @JvmName("canonicalCheckpointDate")
        internal fun canonicalCheckpointDate(date: Date): Date = cloudKitCanonicalDate(date)

        @JvmStatic @JvmName("ignoreParticipantIdentity")
        internal fun ignoreParticipantIdentity(playerID: String, tournament: HostedTournament, slotID: Int): Unit? = Unit

        @JvmStatic @JvmName("recordParticipantIdentity")
        internal fun recordParticipantIdentity(playerID: String, tournament: HostedTournament, slotID: Int): Unit? {
            // Forwards to the menu acceptance store and returns a non-null Unit.
            TournamentMenuAcceptanceStore.recordParticipantIdentity(playerID, tournament, slotID)
            return Unit
        }
    }
}
