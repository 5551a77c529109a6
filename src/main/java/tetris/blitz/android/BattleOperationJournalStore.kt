/*
 * Keeps a per-save-slot journal of battle operations on disk as one JSON archive per slot, holding
 * pending operations and the identifiers of completed ones. Each public call loads and checks the
 * whole archive, changes it in memory and writes it back atomically, so no state is cached between
 * calls. Operations move from enqueue to pending, from claimNextReadyOperation to in flight under
 * a time lease, then back to pending on failure or into the completed list on markCompleted.
 * Expired leases and interrupted attempts return to pending, and changes that affect sync data
 * notify a slot-dirty callback.
 */
package tetris.blitz.android

import skip.foundation.CharacterSet
import skip.foundation.Data
import skip.foundation.Date
import skip.foundation.FileManager
import skip.foundation.JSONDecoder
import skip.foundation.JSONEncoder
import skip.foundation.URL
import skip.foundation.trimmingCharacters
import skip.lib.Array
import skip.lib.InOut
import kotlin.jvm.internal.Ref
import skip.lib.Set
import skip.lib.filter
import skip.lib.sref

/**
 * Every public method works on one save slot's file and rejects slot numbers outside the
 * participant identity's allowed range before touching disk.
 */
class BattleOperationJournalStore {
    /**
     * Folder that holds one archive file per save slot; it is created on first save if absent.
     */
    private val directoryURL: URL
    /**
     * Called with the slot number after enqueue, completion and identity migration write a change;
     * claims, failed attempts and recoveries do not call it.
     */
    private val markSlotDirty: (Int) -> Unit

    /**
     * Used only for the shared instance: files go under the application support directory and slot
     * changes are reported to the save-game sync coordinator.
     */
    private constructor() {
        directoryURL = URL.applicationSupportDirectory.appendingPathComponent(directoryName, isDirectory = true)
        markSlotDirty = { slot -> markSlotDirtyCallback(slot) }
    }

    /**
     * The default callback does nothing, so instances built with this constructor report no dirty
     * slots unless a callback is given.
     */
    constructor(directoryURL: URL, markSlotDirty: (Int) -> Unit = { noOpSlotCallback(it) }) {
        this.directoryURL = directoryURL.sref()
        this.markSlotDirty = markSlotDirty
    }

    /**
     * For slot 3 this gives "battle-operations-v1-slot-3.json" inside directoryURL.
     */
    private fun archiveFileURL(forSaveSlot: Int): URL {
        return directoryURL.appendingPathComponent(archiveFilePrefix + "$forSaveSlot.json", isDirectory = false)
    }

    /**
     * Throws rather than repairing: a bad schema version, an entry filed under another slot,
     * duplicate, empty or overlapping identifiers, or an invalid pending entry all make the whole
     * slot unreadable until the file changes.
     */
    private fun loadArchive(forSaveSlot: Int): BattleOperationJournalArchive {
        val url = archiveFileURL(forSaveSlot = forSaveSlot)
        // A missing file is treated as an empty journal, so the first enqueue for a slot needs no
        // setup.
        if (!FileManager.default.fileExists(atPath = url.path)) {
            return BattleOperationJournalArchive()
        }
        val data = Data(url)
        // Decoding errors from malformed JSON propagate to the caller unchanged.
        val archive = JSONDecoder().decode(BattleOperationJournalArchive::class, from = data)
        if (archive.schemaVersion != BattleOperationJournalArchive.currentSchemaVersion) {
            throw BattleOperationJournalError.unsupportedSchemaVersion(archive.schemaVersion)
        }
        // Each pending entry must carry the slot number of the file it was read from.
        if (!archive.pendingOperations.allSatisfy { matchesSaveSlot(forSaveSlot, it) }) {
            throw BattleOperationJournalError.corruptedArchive
        }
        val pendingOperationIDs = archive.pendingOperations.map { getOperationIdentifier(it) }
        val completedOperationIDs = Set(archive.completedOperationIDs)
        // Identifiers must be unique, non-empty and never both pending and completed
        if (Set(pendingOperationIDs).count != pendingOperationIDs.count || !archive.completedOperationIDs.allSatisfy { isNonEmptyString(it) } || completedOperationIDs.count != archive.completedOperationIDs.count || pendingOperationIDs.contains { containsInSet(completedOperationIDs, it) }) {
            throw BattleOperationJournalError.corruptedArchive
        }
        // Every pending entry is re-run through the same checks used at enqueue, so a file edited
        // outside this class cannot yield operations that enqueue would refuse.
        for (operation in archive.pendingOperations.sref()) {
            validate(operation = operation)
            if (operation.attemptCount > maximumAttemptCount) {
                throw BattleOperationJournalError.corruptedArchive
            }
        }
        return archive.sref()
    }

    private fun saveArchive(archive: BattleOperationJournalArchive, forSaveSlot: Int) {
        // The directory is created before every write so a deleted folder does not make the save
        // fail.
        FileManager.default.createDirectory(directoryURL, true)
        // The atomic option writes the full archive in one step, so a crash mid-save leaves either
        // the old or the new file, never a partial one.
        JSONEncoder().encode(archive).write(archiveFileURL(forSaveSlot = forSaveSlot), Data.WritingOptions.atomic)
    }

    /**
     * Throws a specific error for a bad identity or empty operation ID and a general payload error
     * for every other mismatch between the operation's kind and its fields.
     */
    private fun validate(operation: CrossPlatformBattleOperation) {
        validateIdentity(accountPlayerID = operation.accountPlayerID, saveSlot = operation.saveSlot)
        val snapshot = operation.identitySnapshot
        // A snapshot is optional here, but when present it must name the same account and satisfy
        // its own contract.
        if (snapshot != null && (snapshot.accountPlayerID != operation.accountPlayerID || !snapshot.hasValidContract)) {
            throw BattleOperationJournalError.invalidParticipantIdentity
        }
        if (operation.operationID.trimmingCharacters(CharacterSet.whitespacesAndNewlines).isEmpty()) {
            throw BattleOperationJournalError.invalidOperationID
        }
        // A missing record name counts the same as a blank one.
        val hasBattleRecordName = !(operation.battleRecordName ?: "").trimmingCharacters(CharacterSet.whitespacesAndNewlines).isEmpty()
        // Each kind accepts only its own optional payload fields
        val kindHasValidPayload: Boolean
        when (operation.kind) {
            CrossPlatformBattleOperationKind.submitRankedOpening -> {
                // An opening may carry a taunt and a rematch reference, but only a known taunt and
                // a non-blank reference; absence of either is accepted.
                val validTauntID = operation.tauntID?.let { isKnownTauntSlot(it) } ?: true
                val hasValidRematchReference = operation.rematchOfRecordName?.let { isNonBlankIdentifier(it) } ?: true
                kindHasValidPayload = validTauntID && hasValidRematchReference && operation.questID == null
            }
            CrossPlatformBattleOperationKind.submitRankedResponse -> {
                kindHasValidPayload = (operation.tauntID?.let { isValidTauntId(it) } ?: true) && operation.rematchOfRecordName == null && operation.questID == null
            }
            CrossPlatformBattleOperationKind.sendRankedTaunt -> {
                // Unlike the opening and response kinds, a taunt operation fails when tauntID is
                // null.
                kindHasValidPayload = (operation.tauntID?.let { isKnownTauntId(it) } ?: false) && operation.rematchOfRecordName == null && operation.questID == null
            }
            CrossPlatformBattleOperationKind.claimRankedReward -> {
                kindHasValidPayload = operation.tauntID == null && operation.rematchOfRecordName == null && operation.questID == null
            }
            CrossPlatformBattleOperationKind.claimRankedMysteryBox -> {
                // A mystery box claim is the only kind that needs a quest ID, and a
                // whitespace-only ID counts as missing.
                val missingQuestID = (operation.questID ?: "").trimmingCharacters(CharacterSet.whitespacesAndNewlines).isEmpty()
                kindHasValidPayload = operation.tauntID == null && operation.rematchOfRecordName == null && !missingQuestID
            }
            CrossPlatformBattleOperationKind.submitOpening, CrossPlatformBattleOperationKind.submitResponse, CrossPlatformBattleOperationKind.release, CrossPlatformBattleOperationKind.claimReward -> {
                kindHasValidPayload = operation.tauntID == null && operation.rematchOfRecordName == null && operation.questID == null
            }
        }
        // The kind decides both ways: kinds that need a round snapshot must have one, and all
        // other kinds must have none.
        val validRoundSnapshot = if (operation.kind.requiresRoundSnapshot) {
            operation.roundSnapshot != null
        } else {
            operation.roundSnapshot == null
        }
        // Only checked when a round snapshot with a replay reference exists; otherwise it passes.
        val validReplayReference = operation.roundSnapshot?.replayReference?.let { isValidReplayReference(it) } ?: true
        val validBattleRecordName = if (operation.kind.requiresBattleRecordName) {
            hasBattleRecordName
        } else {
            true
        }
        // All payload checks are collected first and reported as one error, so the caller cannot
        // tell which field failed.
        if (!validRoundSnapshot || !validReplayReference || !validBattleRecordName || !kindHasValidPayload || operation.attemptCount < 0) {
            throw BattleOperationJournalError.invalidOperationPayload
        }
    }

    /**
     * The slot range is checked before the identity contract, so an out-of-range slot yields
     * invalidSaveSlot even when the account ID is also bad.
     */
    private fun validateIdentity(accountPlayerID: String, saveSlot: Int) {
        validateSaveSlot(slot = saveSlot)
        if (!CrossPlatformBattleParticipantIdentity(accountPlayerID, saveSlot).hasValidContract) {
            throw BattleOperationJournalError.invalidParticipantIdentity
        }
    }

    private fun validateSaveSlot(slot: Int) {
        if (slot < CrossPlatformBattleParticipantIdentity.minimumSaveSlot || slot > CrossPlatformBattleParticipantIdentity.maximumSaveSlot) {
            throw BattleOperationJournalError.invalidSaveSlot(slot)
        }
    }

    // Returns in-flight operations whose lease has run out to the pending state
    private fun recoverExpiredLeases(in_: skip.lib.InOut<BattleOperationJournalArchive>, now: Date): Boolean {
        var changed = false
        // Indices are taken up front and entries are changed in place; nothing is removed, so the
        // indices stay valid for the whole loop.
        for (index in in_.value.pendingOperations.indices.sref()) {
            val operation = in_.value.pendingOperations[index].sref()
            if (operation.state != CrossPlatformBattleOperationState.inFlight) {
                continue
            }
            val leaseExpiresAt = operation.leaseExpiresAt.sref()
            // An in-flight entry with no expiry time is always treated as expired; an expiry equal
            // to now also counts as expired, e.g. a lease ending at 12:00:00 is freed by a call at
            // 12:00:00.
            if (leaseExpiresAt != null && leaseExpiresAt > now) {
                continue
            }
            in_.value.pendingOperations[index].state = CrossPlatformBattleOperationState.pending
            in_.value.pendingOperations[index].leaseExpiresAt = null
            changed = true
        }
        return changed
    }

    /**
     * Orders by creation time, breaking ties by operation ID, so claims take the oldest work
     * first.
     */
    private fun sortPendingOperations(in_: skip.lib.InOut<BattleOperationJournalArchive>) {
        in_.value.pendingOperations.sort { a, b -> sortsOperationBefore(a, b) }
    }

    /**
     * Drops empty entries and duplicates and sorts the rest, e.g. ["b", "", "a", "b"] becomes
     * ["a", "b"].
     */
    private fun normalizeCompletedIdentifiers(in_: skip.lib.InOut<BattleOperationJournalArchive>) {
        in_.value.completedOperationIDs = Array(Set(in_.value.completedOperationIDs.filter { it.isNotEmpty() })).sorted()
    }

    /**
     * Returns the claimed operation with its new attemptCount, which the caller must pass back as
     * attemptNumber to markAttemptFailed; returns null when nothing is ready.
     */
    internal fun claimNextReadyOperation(
        accountPlayerID: String,
        saveSlot: Int,
        now: Date = Date(),
        leaseDuration: Double = 60.0
    ): CrossPlatformBattleOperation? {
        validateIdentity(accountPlayerID = accountPlayerID, saveSlot = saveSlot)
        // A lease of zero or less would expire on claim, so it is rejected before the file is
        // read.
        if (leaseDuration <= 0) {
            throw BattleOperationJournalError.invalidOperationPayload
        }
        val archiveRef = Ref.ObjectRef<Any?>()
        archiveRef.element = loadArchive(forSaveSlot = saveSlot)
        // All later steps read and change the archive through state, and state.value is what gets
        // saved, so lease recoveries made here persist even when nothing is claimed.
        val state = InOut(IndexedDoubleSupplier(archiveRef, 3) as () -> BattleOperationJournalArchive, IndexedArgFunction(archiveRef, 5) as (BattleOperationJournalArchive) -> Unit)
        val changed = recoverExpiredLeases(in_ = state, now = now)
        // Only the first entry for this account in sorted order is considered; if it is not ready,
        // later entries wait too, which keeps one account's operations in creation order.
        val index = state.value.pendingOperations.firstIndex { it.accountPlayerID == accountPlayerID } ?: run {
            if (changed) {
                saveArchive(state.value, forSaveSlot = saveSlot)
            }
            return null
        }
        val operation = state.value.pendingOperations[index].sref()
        val retryNotBefore = operation.retryNotBefore
        // A retry time equal to now counts as ready.
        val retryReady = retryNotBefore == null || retryNotBefore <= now
        if (operation.state != CrossPlatformBattleOperationState.pending || !retryReady) {
            if (changed) {
                saveArchive(state.value, forSaveSlot = saveSlot)
            }
            return null
        }
        operation.state = CrossPlatformBattleOperationState.inFlight
        // The count stops at maximumAttemptCount instead of overflowing past Int.MAX_VALUE.
        if (operation.attemptCount < maximumAttemptCount) {
            operation.attemptCount += 1
        }
        operation.lastAttemptAt = now
        // With the default 60-second lease, a claim at time T expires at T + 60 seconds, after
        // which a later claim or load returns it to pending.
        operation.leaseExpiresAt = now.addingTimeInterval(leaseDuration)
        operation.retryNotBefore = null
        operation.lastErrorDescription = null
        state.value.pendingOperations[index] = operation.sref()
        // The claim is written before returning, so a crash after this point leaves the entry in
        // flight until its lease expires.
        saveArchive(state.value, forSaveSlot = saveSlot)
        return operation.sref()
    }

    internal fun completedOperationIDs(forSaveSlot: Int): skip.lib.Array<String> {
        validateSaveSlot(slot = forSaveSlot)
        return loadArchive(forSaveSlot = forSaveSlot).completedOperationIDs.sref()
    }

    /**
     * Idempotent by operation ID: a completed ID returns alreadyCompleted, a pending ID with the
     * same request returns alreadyQueued, and the same ID with a different request throws a
     * conflict.
     */
    internal fun enqueue(operation: CrossPlatformBattleOperation): BattleOperationEnqueueResult {
        val updatedOperationRef = Ref.ObjectRef<Any?>()
        updatedOperationRef.element = operation.sref()
        val updatedOperation = updatedOperationRef.element as CrossPlatformBattleOperation
        // An operation without a snapshot gets a legacy snapshot for its account before
        // validation, so entries are stored with a snapshot.
        if (updatedOperation.identitySnapshot == null) {
            updatedOperation.identitySnapshot = CrossPlatformBattleIdentitySnapshot.legacy(updatedOperation.accountPlayerID)
        }
        validate(operation = updatedOperation)
        val archiveRef = Ref.ObjectRef<Any?>()
        archiveRef.element = loadArchive(forSaveSlot = updatedOperation.saveSlot)
        val state = InOut(IndexedDoubleSupplier(archiveRef, 4) as () -> BattleOperationJournalArchive, IndexedArgFunction(archiveRef, 6) as (BattleOperationJournalArchive) -> Unit)
        // The completed list is checked first, so re-sending a finished operation never queues it
        // again.
        if (state.value.completedOperationIDs.contains(updatedOperation.operationID)) {
            return BattleOperationEnqueueResult.alreadyCompleted
        }
        val existingIndex = state.value.pendingOperations.firstIndex(IndexedArgFunction(updatedOperationRef, 4) as (CrossPlatformBattleOperation) -> Boolean)
        if (existingIndex != null) {
            val existing = state.value.pendingOperations[existingIndex].sref()
            // The existing entry is compared with the operation as passed in, before the legacy
            // snapshot was added.
            if (!existing.hasSameRequest(operation)) {
                throw BattleOperationJournalError.operationIDConflict(updatedOperation.operationID)
            }
            // An existing entry that lacks a snapshot is given the new one, and only then is the
            // file saved and the slot marked dirty.
            if (existing.identitySnapshot == null) {
                state.value.pendingOperations[existingIndex].identitySnapshot = updatedOperation.identitySnapshot
                saveArchive(state.value, forSaveSlot = updatedOperation.saveSlot)
                markSlotDirty(updatedOperation.saveSlot)
            }
            return BattleOperationEnqueueResult.alreadyQueued
        }
        // Retry and lease fields from the caller are reset, so a new entry always starts pending
        // with zero attempts.
        updatedOperation.state = CrossPlatformBattleOperationState.pending
        updatedOperation.attemptCount = 0
        updatedOperation.lastAttemptAt = null
        updatedOperation.leaseExpiresAt = null
        updatedOperation.retryNotBefore = null
        updatedOperation.lastErrorDescription = null
        state.value.pendingOperations.append(updatedOperation)
        // Sorting after each append keeps the order that claims rely on, whatever createdAt the
        // new entry has.
        sortPendingOperations(in_ = state)
        saveArchive(state.value, forSaveSlot = updatedOperation.saveSlot)
        markSlotDirty(updatedOperation.saveSlot)
        return BattleOperationEnqueueResult.enqueued
    }

    /**
     * Puts an in-flight attempt back to pending with its error and optional earliest retry time;
     * attemptCount is left unchanged.
     */
    internal fun markAttemptFailed(
        operationID: String,
        accountPlayerID: String,
        saveSlot: Int,
        attemptNumber: Int,
        errorDescription: String?,
        retryNotBefore: Date? = null
    ): BattleOperationAttemptUpdateResult {
        validateIdentity(accountPlayerID = accountPlayerID, saveSlot = saveSlot)
        val archive = loadArchive(forSaveSlot = saveSlot)
        // A late failure report for an operation already completed is ignored rather than treated
        // as an error.
        if (archive.completedOperationIDs.contains(operationID)) {
            return BattleOperationAttemptUpdateResult.alreadyCompleted
        }
        val index = archive.pendingOperations.firstIndex { it.operationID == operationID } ?: throw BattleOperationJournalError.operationNotFound(operationID)
        val operation = archive.pendingOperations[index].sref()
        if (operation.accountPlayerID != accountPlayerID) {
            throw BattleOperationJournalError.operationIDConflict(operationID)
        }
        // Returns staleAttempt when the lease already expired and the entry was reset or claimed
        // again, e.g. attempt 2 reporting after attempt 3 began.
        if (operation.state != CrossPlatformBattleOperationState.inFlight || operation.attemptCount != attemptNumber) {
            return BattleOperationAttemptUpdateResult.staleAttempt
        }
        archive.pendingOperations[index].state = CrossPlatformBattleOperationState.pending
        archive.pendingOperations[index].leaseExpiresAt = null
        archive.pendingOperations[index].retryNotBefore = retryNotBefore
        archive.pendingOperations[index].lastErrorDescription = errorDescription
        saveArchive(archive, forSaveSlot = saveSlot)
        return BattleOperationAttemptUpdateResult.updated
    }

    /**
     * Moves the operation from pending to the completed list; repeating the call returns
     * alreadyCompleted.
     */
    internal fun markCompleted(
        operationID: String,
        accountPlayerID: String,
        saveSlot: Int
    ): BattleOperationCompletionResult {
        validateIdentity(accountPlayerID = accountPlayerID, saveSlot = saveSlot)
        val archiveRef = Ref.ObjectRef<Any?>()
        archiveRef.element = loadArchive(forSaveSlot = saveSlot)
        val state = InOut(IndexedDoubleSupplier(archiveRef, 5) as () -> BattleOperationJournalArchive, IndexedArgFunction(archiveRef, 7) as (BattleOperationJournalArchive) -> Unit)
        if (state.value.completedOperationIDs.contains(operationID)) {
            return BattleOperationCompletionResult.alreadyCompleted
        }
        // An ID that is neither completed nor pending throws operationNotFound.
        val operation = state.value.pendingOperations.first { it.operationID == operationID } ?: throw BattleOperationJournalError.operationNotFound(operationID)
        if (operation.accountPlayerID != accountPlayerID) {
            throw BattleOperationJournalError.operationIDConflict(operationID)
        }
        // Every pending entry with this ID is removed, whatever its state, so an in-flight attempt
        // can be completed.
        state.value.pendingOperations.removeAll { it.operationID == operationID }
        state.value.completedOperationIDs.append(operationID)
        // Normalizing keeps the completed list sorted and free of duplicates before it is written.
        normalizeCompletedIdentifiers(in_ = state)
        saveArchive(state.value, forSaveSlot = saveSlot)
        markSlotDirty(saveSlot)
        return BattleOperationCompletionResult.completed
    }

    /**
     * Fills missing snapshots on pending entries: the current identity for its own account, a
     * legacy snapshot for other accounts.
     */
    internal fun migrateMissingIdentitySnapshots(
        forSaveSlot: Int,
        currentIdentity: CrossPlatformBattleIdentitySnapshot
    ) {
        validateSaveSlot(slot = forSaveSlot)
        if (!currentIdentity.hasValidContract) {
            throw BattleOperationJournalError.invalidParticipantIdentity
        }
        val archive = loadArchive(forSaveSlot = forSaveSlot)
        var changed = false
        for (index in archive.pendingOperations.indices.sref()) {
            if (archive.pendingOperations[index].identitySnapshot != null) {
                continue
            }
            val accountPlayerID = archive.pendingOperations[index].accountPlayerID
            if (accountPlayerID == currentIdentity.accountPlayerID) {
                archive.pendingOperations[index].identitySnapshot = currentIdentity
            } else {
                archive.pendingOperations[index].identitySnapshot = CrossPlatformBattleIdentitySnapshot.legacy(accountPlayerID)
            }
            // Each filled entry is validated again; a throw here leaves the file untouched because
            // saving happens only after the loop.
            validate(operation = archive.pendingOperations[index])
            changed = true
        }
        if (changed) {
            saveArchive(archive, forSaveSlot = forSaveSlot)
            markSlotDirty(forSaveSlot)
        }
    }

    /**
     * With an account ID, both that identity and the slot are checked and only that account's
     * entries are returned; without one, the whole slot's list is returned in stored order.
     */
    internal fun pendingOperations(forSaveSlot: Int, accountPlayerID: String? = null): skip.lib.Array<CrossPlatformBattleOperation> {
        validateSaveSlot(slot = forSaveSlot)
        if (accountPlayerID != null) {
            validateIdentity(accountPlayerID = accountPlayerID, saveSlot = forSaveSlot)
        }
        val operations = loadArchive(forSaveSlot = forSaveSlot).pendingOperations.sref()
        if (accountPlayerID != null) {
            return operations.filter { it.accountPlayerID == accountPlayerID }
        }
        return operations.sref()
    }

    /**
     * Unlike expired-lease recovery, this resets every in-flight entry for the account whatever
     * its lease time and also clears retryNotBefore, while attemptCount and the last error are
     * kept.
     */
    internal fun recoverInterruptedOperations(accountPlayerID: String, saveSlot: Int) {
        validateIdentity(accountPlayerID = accountPlayerID, saveSlot = saveSlot)
        val archive = loadArchive(forSaveSlot = saveSlot)
        var changed = false
        for (index in archive.pendingOperations.indices.sref()) {
            if (archive.pendingOperations[index].accountPlayerID == accountPlayerID && archive.pendingOperations[index].state == CrossPlatformBattleOperationState.inFlight) {
                archive.pendingOperations[index].state = CrossPlatformBattleOperationState.pending
                archive.pendingOperations[index].leaseExpiresAt = null
                archive.pendingOperations[index].retryNotBefore = null
                changed = true
            }
        }
        if (changed) {
            saveArchive(archive, forSaveSlot = saveSlot)
        }
    }

    companion object {
        private val directoryName: String = "BattleOperations"
        /**
         * The file name embeds a fixed "v1", separate from the schema version checked inside the
         * archive.
         */
        private val archiveFilePrefix: String = "battle-operations-v1-slot-"
        /**
         * At this value the attempt limit checked on load is never exceeded; it only caps the
         * increment in claimNextReadyOperation.
         */
        private val maximumAttemptCount: Int = Int.MAX_VALUE

        /**
         * Single store used by the app, writing to application support and reporting changes to
         * the save-game sync coordinator.
         */
        internal val shared: BattleOperationJournalStore = BattleOperationJournalStore()

        @JvmStatic @JvmName("markSlotDirtyCallback")
        internal fun markSlotDirtyCallback(slot: Int): Unit? {
            SaveGameSyncCoordinator.shared.markSlotDirty(slot)
            return Unit
        }

        @JvmStatic @JvmName("noOpSlotCallback")
        internal fun noOpSlotCallback(slot: Int): Unit? = Unit

        @JvmStatic @JvmName("matchesSaveSlot")
        internal fun matchesSaveSlot(forSaveSlot: Int, operation: CrossPlatformBattleOperation): Boolean = operation.saveSlot == forSaveSlot

        @JvmStatic @JvmName("getOperationIdentifier")
        internal fun getOperationIdentifier(operation: CrossPlatformBattleOperation): String = operation.operationID

        @JvmStatic @JvmName("isNonEmptyString")
        internal fun isNonEmptyString(value: String): Boolean = value.isNotEmpty()

        @JvmStatic @JvmName("containsInSet")
        internal fun containsInSet(set: Set<String>, value: String): Boolean = set.contains(value)

        @JvmStatic @JvmName("isKnownTauntSlot")
        internal fun isKnownTauntSlot(tauntID: Int): Boolean = BattleTaunt(tauntID) != null

        @JvmStatic @JvmName("isValidTauntId")
        internal fun isValidTauntId(tauntID: Int): Boolean = BattleTaunt(tauntID) != null

        @JvmStatic @JvmName("isKnownTauntId")
        internal fun isKnownTauntId(tauntID: Int): Boolean = BattleTaunt(tauntID) != null

        @JvmStatic @JvmName("isNonBlankIdentifier")
        internal fun isNonBlankIdentifier(value: String): Boolean = !value.trimmingCharacters(CharacterSet.whitespacesAndNewlines).isEmpty()

        @JvmStatic @JvmName("isValidReplayReference")
        internal fun isValidReplayReference(reference: MatchReplayRemoteReference): Boolean = BattleReplayReferenceContract.isValid(reference)

        @JvmStatic @JvmName("sortsOperationBefore")
        internal fun sortsOperationBefore(a: CrossPlatformBattleOperation, b: CrossPlatformBattleOperation): Boolean {
            // Two entries created at the same instant fall back to ID order, e.g. "a" before "b",
            // so the sort is deterministic.
            return if (a.createdAt == b.createdAt) a.operationID < b.operationID else a.createdAt < b.createdAt
        }

        // Getters and setters of the archive that claim, enqueue and markCompleted pass as inout.
        @JvmStatic internal fun readClaimArchive(archive: Ref.ObjectRef<Any?>): BattleOperationJournalArchive = archive.element as BattleOperationJournalArchive
        @JvmStatic internal fun readEnqueueArchive(archive: Ref.ObjectRef<Any?>): BattleOperationJournalArchive = archive.element as BattleOperationJournalArchive
        @JvmStatic internal fun readMarkCompletedArchive(archive: Ref.ObjectRef<Any?>): BattleOperationJournalArchive = archive.element as BattleOperationJournalArchive
        @JvmStatic internal fun assignClaimArchive(archive: Ref.ObjectRef<Any?>, value: BattleOperationJournalArchive) { archive.element = value }
        @JvmStatic internal fun assignEnqueueArchive(archive: Ref.ObjectRef<Any?>, value: BattleOperationJournalArchive) { archive.element = value }
        @JvmStatic internal fun assignMarkCompletedArchive(archive: Ref.ObjectRef<Any?>, value: BattleOperationJournalArchive) { archive.element = value }

        /** Whether a pending operation has the identifier of the one being enqueued. */
        @JvmStatic internal fun matchesEnqueuedOperationID(updatedOperation: Ref.ObjectRef<Any?>, operation: CrossPlatformBattleOperation): Boolean = operation.operationID == (updatedOperation.element as CrossPlatformBattleOperation).operationID
    }
}
