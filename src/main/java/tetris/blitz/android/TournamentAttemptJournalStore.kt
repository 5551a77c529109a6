/*
 * Keeps tournament attempt journals in one JSON archive file and queues the remote records each
 * attempt still has to upload. No state is cached: every call loads the whole archive from
 * fileURL, changes it in memory and writes it back. The usual order is beginAttempt, then
 * recordProgress and enqueueCheckpoint while the attempt is active, with pendingRecords and
 * markUploaded draining the upload queue. beginAttempt refuses to open a second active attempt,
 * and the other mutating calls act on the first active journal they find.
 */
package tetris.blitz.android

import skip.foundation.Data
import skip.foundation.Date
import skip.foundation.FileManager
import skip.foundation.JSONDecoder
import skip.foundation.JSONEncoder
import skip.foundation.URL
import skip.foundation.UUID
import skip.lib.Array
import skip.lib.Set
import skip.lib.arrayOf
import skip.lib.lowercased

class TournamentAttemptJournalStore(private val fileURL: URL) {
    /**
     * Default location is TournamentSessions/attempt-journal-v1.json under application support;
     * only the shared instance uses it.
     */
    private constructor() : this(
        URL.applicationSupportDirectory
            .appendingPathComponent("TournamentSessions", isDirectory = true)
            .appendingPathComponent(defaultFileName, isDirectory = false)
    )

    /**
     * Returns null when no journal is active, including when the archive file does not exist yet.
     */
    internal fun activeAttempt(): TournamentAttemptJournal? = loadArchive().attempts.first { it.isActive }

    internal fun allAttempts(): Array<TournamentAttemptJournal> = loadArchive().attempts

    /**
     * A journal counts only if it matches the tournament, player, save slot, modifiers version and
     * all three modifier settings, and its start falls in the half-open window from startDate up
     * to but not including endDate.
     */
    internal fun attemptIDs(
        tournament: HostedTournament,
        playerID: String,
        saveSlot: Int = 1,
    ): Set<String> {
        val archive = loadArchive()
        // Finished journals whose records have all been uploaded are removed by markUploaded, so
        // their IDs no longer appear in this set.
        return Set(archive.attempts.compactMap { journal ->
            if (
                journal.occurrenceID == tournament.id &&
                journal.profile.playerID == playerID &&
                journal.saveSlot == saveSlot &&
                journal.modifiersVersion == tournament.modifiersVersion &&
                journal.attemptScoreMethod == tournament.modifiers.attemptScoreMethod &&
                journal.scoringMethod == tournament.modifiers.scoringMethod &&
                journal.maxAttempts == tournament.modifiers.maxAttempts &&
                journal.startedAt >= tournament.startDate &&
                journal.startedAt < tournament.endDate
            ) {
                journal.attemptID
            } else {
                null
            }
        })
    }

    internal fun beginAttempt(
        tournament: HostedTournament,
        profile: TournamentPlayerProfile,
        buildVersion: String,
        startedAt: Date = Date.now,
        attemptID: String = UUID().uuidString.lowercased(),
        saveSlot: Int = 1,
        attemptSlot: Int = 1,
        startRecordAlreadyUploaded: Boolean = false,
    ): TournamentAttemptJournal {
        // The check runs before anything is built, so a refused call leaves the file untouched.
        val archive = loadArchive()
        if (archive.attempts.contains { it.isActive }) {
            throw TournamentAttemptJournalError.activeAttemptAlreadyExists
        }
        // The start record is always built, but it is queued only when startRecordAlreadyUploaded
        // is false.
        val record = TournamentAttemptRemoteRecord.start(
            attemptID = attemptID,
            tournament = tournament,
            profile = profile,
            buildVersion = buildVersion,
            startedAt = startedAt,
            attemptSlot = attemptSlot,
            saveSlot = saveSlot,
        )
        val journal = TournamentAttemptJournal(
            attemptID = attemptID,
            occurrenceID = tournament.id,
            profile = profile,
            modifiersVersion = tournament.modifiersVersion,
            attemptScoreMethod = tournament.modifiers.attemptScoreMethod,
            scoringMethod = tournament.modifiers.scoringMethod,
            maxAttempts = tournament.modifiers.maxAttempts,
            attemptSlot = attemptSlot,
            buildVersion = buildVersion,
            startedAt = startedAt,
            latestProgress = TournamentAttemptProgress(),
            nextSequence = 1L,
            sealReason = null,
            pendingRecords = if (startRecordAlreadyUploaded) arrayOf() else arrayOf(record),
            saveSlot = saveSlot,
        )
        archive.attempts.append(journal)
        saveArchive(archive)
        return journal
    }

    /**
     * Appends the next numbered checkpoint for the active attempt, carrying its latest merged
     * progress. A non-null sealReason also seals the journal.
     */
    internal fun enqueueCheckpoint(
        sealReason: TournamentAttemptSealReason?,
        replayExpiresAt: Date? = null,
        capturedAt: Date = Date.now,
    ): TournamentAttemptRemoteRecord {
        // A replay expiry is accepted only for a completed seal, with a date CloudKit accepts that
        // is strictly after capturedAt. Because this runs before loading, a rejected expiry writes
        // nothing.
        if (replayExpiresAt != null) {
            val isValidReplayExpiry = sealReason == TournamentAttemptSealReason.completed &&
                TournamentAttemptRemoteRecord.isValidCloudKitDate(replayExpiresAt) &&
                replayExpiresAt > capturedAt
            if (!isValidReplayExpiry) throw TournamentAttemptJournalError.invalidReplayExpiry
        }
        val archive = loadArchive()
        val index = archive.attempts.firstIndex { it.isActive }
            ?: throw TournamentAttemptJournalError.noActiveAttempt
        val journal = archive.attempts[index]
        // Sequences start at 1 from beginAttempt, so the first checkpoint gets 1 and leaves
        // nextSequence at 2.
        val sequence = journal.nextSequence
        val record = TournamentAttemptRemoteRecord.checkpoint(
            journal = journal,
            sequence = sequence,
            progress = journal.latestProgress,
            capturedAt = capturedAt,
            sealReason = sealReason,
            replayExpiresAt = replayExpiresAt,
        )
        journal.nextSequence = sequence + 1
        journal.pendingRecords.append(record)
        // A null reason keeps any seal the journal already has.
        if (sealReason != null) journal.sealReason = sealReason
        saveArchive(archive)
        return record
    }

    /**
     * Removes the named record from every journal. An unknown name changes nothing, so the file is
     * not rewritten.
     */
    internal fun markUploaded(recordName: String) {
        val archive = loadArchive()
        var didChange = false
        for (index in archive.attempts.indices) {
            val journal = archive.attempts[index]
            val before = journal.pendingRecords.count
            journal.pendingRecords.removeAll { it.recordName == recordName }
            if (journal.pendingRecords.count != before) didChange = true
        }
        if (didChange) {
            // Finished attempts with nothing left to upload are dropped from the journal.
            archive.attempts.removeAll { !it.isActive && it.pendingRecords.isEmpty }
            saveArchive(archive)
        }
    }

    /**
     * Records come journal by journal in archive order, and each journal's records keep their
     * queue order.
     */
    internal fun pendingRecords(): Array<TournamentAttemptRemoteRecord> =
        loadArchive().attempts.flatMap { it.pendingRecords }

    internal fun recordProgress(progress: TournamentAttemptProgress): TournamentAttemptJournal {
        val archive = loadArchive()
        val index = archive.attempts.firstIndex { it.isActive }
            ?: throw TournamentAttemptJournalError.noActiveAttempt
        val journal = archive.attempts[index]
        // New progress is merged into the stored progress instead of replacing it.
        journal.latestProgress = journal.latestProgress.mergingCumulative(progress)
        saveArchive(archive)
        // Reads the journal back from the archive after saving, so the caller gets the merged
        // progress.
        return archive.attempts[index]
    }

    internal fun recoverCrashedAttempt(capturedAt: Date = Date.now): TournamentAttemptRemoteRecord? {
        // With no active attempt nothing is queued. Otherwise the attempt is sealed as crash
        // recovery through a normal checkpoint.
        if (activeAttempt() == null) return null
        return enqueueCheckpoint(
            sealReason = TournamentAttemptSealReason.crashRecovery,
            capturedAt = capturedAt,
        )
    }

    private fun loadArchive(): TournamentAttemptJournalArchive {
        // A missing file reads as an empty archive. Decoding errors still propagate to the caller.
        if (!FileManager.default.fileExists(fileURL.path)) {
            return TournamentAttemptJournalArchive()
        }
        val archive = JSONDecoder().decode(TournamentAttemptJournalArchive::class, from = Data(fileURL))
        val expectedVersion = TournamentAttemptJournalArchive.schemaVersion
        // An archive written with any other schema version is rejected, not migrated.
        if (archive.schemaVersion != expectedVersion) {
            throw TournamentAttemptJournalError.unsupportedSchemaVersion(archive.schemaVersion)
        }
        return archive
    }

    private fun saveArchive(archive: TournamentAttemptJournalArchive) {
        val directoryURL = fileURL.deletingLastPathComponent()
        // Creates the folder first, so the first save on a fresh install does not fail.
        FileManager.default.createDirectory(directoryURL, withIntermediateDirectories = true)
        val data = JSONEncoder().encode(archive)
        // The atomic option means a reader sees either the old file or the complete new one, never
        // a partial write.
        data.write(to = fileURL, options = Data.WritingOptions.atomic)
    }

    companion object {
        internal val shared = TournamentAttemptJournalStore()

        private val defaultFileName: String
            get() = "attempt-journal-v1.json"
    }
}
