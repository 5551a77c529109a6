/*
 * Keeps a disk journal of replay uploads waiting for a connection. enqueue checks a request,
 * writes the replay bytes to their own file and adds a pending entry to a JSON archive in the same
 * directory. Every operation reloads the archive from disk and rewrites it atomically after a
 * change, so that file is the only state shared between calls. flush walks a snapshot of the
 * entries on the main actor and sends each file to the remote service. It removes an entry and its
 * file on success or on errors treated as permanent.
 */
package tetris.blitz.android

import skip.foundation.Data
import skip.foundation.FileManager
import skip.foundation.JSONDecoder
import skip.foundation.JSONEncoder
import skip.foundation.StringEncoding
import skip.foundation.URL
import skip.foundation.UUID
import skip.foundation.data
import skip.foundation.replacingOccurrences
import skip.lib.MainActor
import skip.lib.arrayOf
import skip.lib.aserror
import skip.lib.lowercased
import skip.lib.sref

internal class MatchReplayUploadJournal {
    private val directoryURL: URL
    private val archiveURL: URL

    private constructor() {
        // Default location is a ReplayUploads folder under application support; the other
        // constructor lets callers point the journal at any directory with the same archive name.
        val url = URL.applicationSupportDirectory.appendingPathComponent("ReplayUploads", isDirectory = true)
        this.directoryURL = url.sref()
        this.archiveURL = url.appendingPathComponent("upload-journal-v1.json", isDirectory = false)
    }

    constructor(directoryURL: URL) {
        this.directoryURL = directoryURL.sref()
        this.archiveURL = directoryURL.appendingPathComponent("upload-journal-v1.json", isDirectory = false)
    }

    private fun loadArchive(): MatchReplayUploadArchive {
        // A missing archive means nothing has been queued yet, so it reads as an empty journal.
        if (!FileManager.default.fileExists(archiveURL.path)) {
            return MatchReplayUploadArchive()
        }

        val data = Data(contentsOf = archiveURL)
        val archive = JSONDecoder().decode(MatchReplayUploadArchive::class, from = data)
        // An archive with another schema version or more entries than the cap throws, so every
        // caller that loads it fails until it is replaced.
        if (archive.schemaVersion != MatchReplayUploadArchive.schemaVersion || archive.uploads.count > Companion.maximumPendingUploadCount) {
            throw MatchReplayRemoteError.invalidRequest
        }
        return archive.sref()
    }

    private fun saveArchive(archive: MatchReplayUploadArchive) {
        // The atomic write leaves either the old or the new archive on disk, never a partial one.
        FileManager.default.createDirectory(at = directoryURL, withIntermediateDirectories = true)
        JSONEncoder().encode(archive).write(to = archiveURL, options = Data.WritingOptions.atomic)
    }

    internal fun enqueue(
        replayData: Data,
        replayID: String,
        context: MatchReplayRemoteContext,
        contextIdentifier: String,
        ownerIdentifier: String,
        saveSlot: Int,
        formatVersion: Int,
        simulationRevision: Int,
        durationMilliseconds: Long,
        createdAtMilliseconds: Long,
        completedAtMilliseconds: Long,
    ): MatchReplayRemoteReference {
        // Size is checked first so an oversized replay reports replayTooLarge rather than
        // invalidRequest.
        if (replayData.count.toLong() > MatchReplayLimits.maximumFileByteCount) {
            throw MatchReplayRemoteError.replayTooLarge
        }

        // The last test keeps the expiry sum below from overflowing: completedAt must be at most
        // Long.MAX_VALUE minus the retention, so completedAt plus retention still fits in a Long.
        if (replayData.isEmpty || !MatchReplayRemoteContract.isVersion4UUID(replayID) || !MatchReplayRemoteContract.isValidContextIdentifier(contextIdentifier) || !MatchReplayRemoteContract.isValidOwnerIdentifier(ownerIdentifier) || saveSlot < 1 || saveSlot > 5 || formatVersion <= 0 || simulationRevision <= 0 || durationMilliseconds <= 0 || durationMilliseconds > MatchReplayLimits.maximumActiveDurationMilliseconds || createdAtMilliseconds <= 0 || completedAtMilliseconds < createdAtMilliseconds || completedAtMilliseconds > Long.MAX_VALUE - MatchReplayRemoteContract.retentionMilliseconds) {
            throw MatchReplayRemoteError.invalidRequest
        }

        val archive = loadArchive()
        val sha256 = MatchReplayDigest.sha256Hex(replayData)
        // Keyed by context and replay ID, so the same replay can be queued once per context.
        val operationID = "${context.rawValue}-${replayID}"
        val expiresAt = completedAtMilliseconds + MatchReplayRemoteContract.retentionMilliseconds
        val existing = archive.uploads.first { it.id == operationID }
        if (existing != null) {
            // A retry must match the stored entry field by field. An identical retry gets back the
            // stored reference, including its original capability. Any difference throws, so an ID
            // cannot be reused for other content.
            var equal = existing.reference.context == context
            if (equal) equal = existing.reference.replayID == replayID
            if (equal) equal = existing.reference.sha256 == sha256
            if (equal) equal = existing.reference.sizeBytes == replayData.count.toLong()
            if (equal) equal = existing.reference.expiresAtMilliseconds == expiresAt
            if (equal) equal = existing.reference.formatVersion == formatVersion
            if (equal) equal = existing.reference.simulationRevision == simulationRevision
            if (equal) equal = existing.contextIdentifier == contextIdentifier
            if (equal) equal = existing.ownerIdentifier == ownerIdentifier
            if (equal) equal = existing.saveSlot == saveSlot
            if (equal) equal = existing.durationMilliseconds == durationMilliseconds
            if (equal) equal = existing.createdAtMilliseconds == createdAtMilliseconds
            if (equal) equal = existing.completedAtMilliseconds == completedAtMilliseconds
            if (!equal) throw MatchReplayRemoteError.invalidRequest
            return existing.reference
        }

        // The cap is only checked for new entries, so an identical retry still succeeds when the
        // journal is full.
        if (archive.uploads.count >= Companion.maximumPendingUploadCount) {
            throw MatchReplayRemoteError.service("Too many replay uploads are waiting for a connection.")
        }

        val capability = Companion.makeCapability()
        // Only battle references carry a capability token.
        val reference = MatchReplayRemoteReference(context, replayID, if (context == MatchReplayRemoteContext.battle) capability else null, sha256, replayData.count.toLong(), expiresAt, formatVersion, simulationRevision)
        val fileName = "${operationID}.bbreplay"
        val upload = MatchReplayPendingUpload(operationID, reference, contextIdentifier, ownerIdentifier, saveSlot, durationMilliseconds, createdAtMilliseconds, completedAtMilliseconds, fileName)
        FileManager.default.createDirectory(at = directoryURL, withIntermediateDirectories = true)
        // The replay file is written before the archive, so a crash in between leaves a stray file
        // rather than an entry pointing at nothing.
        replayData.write(to = directoryURL.appendingPathComponent(fileName), options = Data.WritingOptions.atomic)
        archive.uploads.append(upload)
        saveArchive(archive)
        return reference
    }

    /**
     * The entry is dropped and the archive saved before the file is deleted; an unknown ID returns
     * without changes.
     */
    private fun markUploaded(operationID: String) {
        val archive = loadArchive()
        val index = archive.uploads.firstIndex { it.operationID == operationID }
        if (index == null) return
        val fileURL = directoryURL.appendingPathComponent(archive.uploads[index].localFileName, isDirectory = false)
        archive.uploads.remove(at = index)
        saveArchive(archive)
        try {
            FileManager.default.removeItem(at = fileURL)
        } catch (error: Throwable) {
            // Removing the local replay file is best effort.
        }
    }

    /**
     * Uses the shared remote service.
     */
    internal suspend fun flush() {
        MainActor.run {
            flush(using = MatchReplayRemoteService.shared)
        }
    }

    /**
     * Throws when the archive cannot be read or fails its checks.
     */
    internal fun pendingCount(): Int {
        return loadArchive().uploads.count
    }

    internal suspend fun flush(using: MatchReplayRemoteService) {
        MainActor.run {
            val service = using
            // An unreadable archive is treated as empty, so flush does nothing instead of
            // throwing.
            val uploads = try {
                loadArchive().uploads
            } catch (error: Throwable) { null }
            // Iterates a snapshot; each markUploaded reloads and rewrites the archive, so entries
            // enqueued during the loop wait for the next flush.
            for (upload in (uploads ?: arrayOf()).sref()) {
                try {
                    val fileURL = directoryURL.appendingPathComponent(upload.localFileName, isDirectory = false)
                    // A missing or unreadable replay file throws into the generic catch, which
                    // keeps the entry.
                    val data = Data(contentsOf = fileURL)
                    service.upload(data, upload)
                    markUploaded(upload.operationID)
                } catch (error: MatchReplayRemoteError) {
                    // Permanent failures drop the journal entry; other service errors keep it for a later flush.
                    when (error) {
                        is MatchReplayRemoteError.ReplayExpiredCase, is MatchReplayRemoteError.ReplayIncompatibleCase, is MatchReplayRemoteError.ReplayTooLargeCase, is MatchReplayRemoteError.InvalidRequestCase, is MatchReplayRemoteError.IntegrityFailureCase -> {
                            // Wrapped so a failed archive rewrite does not stop the remaining
                            // uploads.
                            try { markUploaded(upload.operationID) } catch (_: Throwable) {}
                        }
                        else -> {}
                    }
                } catch (error: Throwable) {
                    error.aserror()
                    // Other failures keep the journal entry for a later flush.
                }
            }
        }
    }

    companion object {
        internal val shared = MatchReplayUploadJournal()
        /**
         * Shared by enqueue's capacity check and loadArchive's sanity check.
         */
        private val maximumPendingUploadCount = 512

        // Random URL-safe base64 token derived from the SHA-256 of three UUIDs.
        private fun makeCapability(): String {
            val seed = UUID().uuidString.lowercased() + UUID().uuidString.lowercased() + UUID().uuidString.lowercased()
            val digest = MatchReplayDigest.sha256Hex(seed.data(using = StringEncoding.utf8) ?: Data())
            val bytes = (MatchReplayRemoteContract.bytesFromLowercaseHex(digest) ?: arrayOf()).sref()
            // The 32 digest bytes encode to 44 base64 characters with one padding sign; after the
            // swaps and stripping, 43 URL-safe characters remain.
            return Data(bytes).base64EncodedString()
                .replacingOccurrences(of = "+", with = "-")
                .replacingOccurrences(of = "/", with = "_")
                .replacingOccurrences(of = "=", with = "")
        }
    }
}
