/*
 * Stores replays as files in a Files directory under a library root, with a JSON manifest beside
 * it listing each file's metadata, size and SHA-256 digest. Every lookup, save and delete starts
 * from loadManifest, which rereads the manifest and rejects it whole if any entry breaks the id,
 * file-name, size or digest rules. Saving and importing both end in saveEncodedReplay, which
 * writes the replay file before the manifest and removes the file again if the manifest write
 * fails. Reads of replay files go through checkedData, which caps their size.
 */
package tetris.blitz.android

import skip.foundation.Data
import skip.foundation.FileAttributeKey
import skip.foundation.FileManager
import skip.foundation.JSONDecoder
import skip.foundation.JSONEncoder
import skip.foundation.URL
import skip.lib.Array
import skip.lib.Decoder
import skip.lib.ErrorException
import skip.lib.InOut
import kotlin.jvm.internal.Ref
import skip.lib.Set
import skip.lib.aserror
import skip.lib.count
import skip.lib.filter
import skip.lib.sref

/**
 * Backs MatchReplayLibraryOrigin's Decodable init. A string that names no case, such as "shared",
 * becomes an ErrorException wrapping a NullPointerException instead of a null result.
 */
@Throws(ErrorException::class)
fun MatchReplayLibraryOrigin(from: Decoder): MatchReplayLibraryOrigin {
    val origin = MatchReplayLibraryOrigin(rawValue = from.singleValueContainer().decode(String::class))
    if (origin == null) {
        throw ErrorException(NullPointerException())
    }
    return origin
}

fun MatchReplayLibraryOrigin(rawValue: String): MatchReplayLibraryOrigin? = MatchReplayLibraryOrigin.init(rawValue = rawValue)

internal class MatchReplayLibraryStore {
    private val directoryURL: URL
    private val filesDirectoryURL: URL
    private val manifestURL: URL

    private constructor() {
        // The shared instance lives under the application support directory in Replays, with
        // replay files in Replays/Files and the manifest at Replays/replay-library-v1.json.
        val directoryURL = URL.applicationSupportDirectory.appendingPathComponent(directoryName, isDirectory = true)
        this.directoryURL = directoryURL.sref()
        this.filesDirectoryURL = directoryURL.appendingPathComponent(filesDirectoryName, isDirectory = true)
        this.manifestURL = directoryURL.appendingPathComponent(manifestFileName, isDirectory = false)
    }

    // Lets a caller root the library in any directory; the Files subdirectory and manifest name
    // are the same as for the shared instance.
    internal constructor(directoryURL: URL) {
        this.directoryURL = directoryURL.sref()
        this.filesDirectoryURL = directoryURL.appendingPathComponent(filesDirectoryName, isDirectory = true)
        this.manifestURL = directoryURL.appendingPathComponent(manifestFileName, isDirectory = false)
    }

    internal fun entries(): Array<MatchReplayLibraryEntry> {
        // Hides entries whose replay file is absent on disk. entry(id:) still returns such
        // entries, so replay and shareURL can report replayFileMissing instead of replayNotFound.
        return loadManifest().replayEntries.filter({ entry: MatchReplayLibraryEntry -> storedFileExists(this, entry) })
    }

    internal fun entry(id: String): MatchReplayLibraryEntry? {
        return loadManifest().replayEntries.first(where = { entry: MatchReplayLibraryEntry -> entry.id == id })
    }

    internal fun replay(id: String): MatchReplay {
        val entry = entry(id)
        if (entry == null) {
            throw MatchReplayLibraryError.replayNotFound(id)
        }
        val url = replayFileURL(fileName = entry.fileName)
        if (!FileManager.default.fileExists(atPath = url.path)) {
            throw MatchReplayLibraryError.replayFileMissing(id)
        }
        // The digest is checked on the raw bytes before decoding, so a file altered after saving
        // fails with invalidChecksum even when it would still decode.
        val data = checkedData(contentsOf = url)
        if (MatchReplayDigest.sha256Hex(bytes = data) != entry.sha256) {
            throw MatchReplayFormatError.invalidChecksum
        }
        try {
            return MatchReplayCodec.decode(data = data)
        } catch (error: MatchReplayFormatError) {
            throw error
        }
    }

    internal fun save(replay: MatchReplay, origin: MatchReplayLibraryOrigin = MatchReplayLibraryOrigin.recorded, addedAtMilliseconds: Long = MatchReplayTime.wallTimeMilliseconds()): MatchReplayLibraryEntry {
        // The id becomes the file name, so it is checked before encoding and before any disk
        // access.
        validateSafeReplayID(id = replay.id)
        try {
            val encoded = MatchReplayCodec.encode(replay = replay)
            return saveEncodedReplay(replay = replay, encoded = encoded, origin = origin, addedAtMilliseconds = addedAtMilliseconds)
        } catch (error: MatchReplayFormatError) {
            throw error
        }
    }

    internal fun replayForImport(from: URL): MatchReplay {
        try {
            return replayForImport(data = checkedData(contentsOf = from))
        } catch (error: MatchReplayFormatError) {
            throw error
        }
    }

    internal fun replayForImport(data: Data): MatchReplay {
        // Byte data has no file attributes to check, so its length is compared with the limit
        // directly before decoding.
        if (data.count.toLong() > MatchReplayLimits.maximumFileByteCount) {
            throw MatchReplayFormatError.fileTooLarge(data.count.toLong())
        }
        try {
            val replay = MatchReplayCodec.decode(data = data)
            // The id is only known after decoding, so an imported replay whose id breaks the
            // character rules fails here, before anything is written.
            validateSafeReplayID(id = replay.id)
            return replay.sref()
        } catch (error: MatchReplayFormatError) {
            throw error
        } catch (error: MatchReplayLibraryError) {
            throw error
        }
    }

    internal fun importReplay(from: URL, origin: MatchReplayLibraryOrigin = MatchReplayLibraryOrigin.imported, addedAtMilliseconds: Long = MatchReplayTime.wallTimeMilliseconds()): MatchReplayLibraryEntry {
        val replay = replayForImport(from = from)
        // The replay is re-encoded, so the stored file and its digest come from the codec's
        // output, not from the imported bytes.
        return saveEncodedReplay(replay = replay, encoded = MatchReplayCodec.encode(replay = replay), origin = origin, addedAtMilliseconds = addedAtMilliseconds)
    }

    internal fun importReplay(data: Data, origin: MatchReplayLibraryOrigin = MatchReplayLibraryOrigin.imported, addedAtMilliseconds: Long = MatchReplayTime.wallTimeMilliseconds()): MatchReplayLibraryEntry {
        val replay = replayForImport(data = data)
        return saveEncodedReplay(replay = replay, encoded = MatchReplayCodec.encode(replay = replay), origin = origin, addedAtMilliseconds = addedAtMilliseconds)
    }

    internal fun shareURL(id: String): URL {
        val entry = entry(id)
        if (entry == null) {
            throw MatchReplayLibraryError.replayNotFound(id)
        }
        val url = replayFileURL(fileName = entry.fileName)
        if (!FileManager.default.fileExists(atPath = url.path)) {
            throw MatchReplayLibraryError.replayFileMissing(id)
        }
        return url.sref()
    }

    internal fun delete(id: String) {
        // A missing id throws replayNotFound. An entry whose file is already gone is still dropped
        // from the manifest without error.
        var manifest = loadManifest()
        val index = manifest.replayEntries.firstIndex(where = { entry: MatchReplayLibraryEntry -> entry.id == id })
        if (index == null) {
            throw MatchReplayLibraryError.replayNotFound(id)
        }
        val entry = manifest.replayEntries[index].sref()
        manifest.replayEntries.remove(at = index)
        // The manifest is saved before the file is removed. If removal then fails, an unlisted
        // file remains instead of a listed entry that points at nothing.
        saveManifest(manifest = manifest)
        val url = replayFileURL(fileName = entry.fileName)
        if (FileManager.default.fileExists(atPath = url.path)) {
            FileManager.default.removeItem(at = url)
        }
    }

    private fun ensureDirectories() {
        // Creating the Files directory with intermediates also creates the library root that holds
        // the manifest.
        FileManager.default.createDirectory(at = filesDirectoryURL, withIntermediateDirectories = true)
    }

    private fun loadManifest(): MatchReplayLibraryManifest {
        // A library that was never saved has no manifest file and reads as empty at the current
        // schema version.
        if (!FileManager.default.fileExists(atPath = manifestURL.path)) {
            return MatchReplayLibraryManifest()
        }
        val data = Data(contentsOf = manifestURL)
        // Only decoding sits inside the try. Any decoding failure is reported as
        // corruptedManifest, while an error reading the file propagates as it is.
        val manifest = try {
            val decoder = JSONDecoder()
            decoder.decode(MatchReplayLibraryManifest::class, from = data)
        } catch (error: Throwable) {
            error.aserror()
            throw MatchReplayLibraryError.corruptedManifest
        }
        if (manifest.schemaVersion != MatchReplayLibraryManifest.currentSchemaVersion) {
            throw MatchReplayLibraryError.unsupportedManifestSchema(manifest.schemaVersion)
        }
        // Two entries sharing an id collapse into one set element. A count drop, for example 3 ids
        // but a set of 2, marks the manifest as corrupt.
        val ids = manifest.replayEntries.map { mapLibraryEntry(it) }
        if (Set(ids).count != ids.count) {
            throw MatchReplayLibraryError.corruptedManifest
        }
        // File names are checked for duplicates the same way, before the per-entry rules below.
        val files = manifest.replayEntries.map { convertLibraryEntry(it) }
        if (Set(files).count != files.count) {
            throw MatchReplayLibraryError.corruptedManifest
        }
        for (entry in manifest.replayEntries.sref()) {
            validateSafeReplayID(id = entry.id)
            // Each file name must be exactly the id plus the replay extension, the same form
            // saveEncodedReplay writes. A manifest therefore cannot point a lookup at any other
            // path.
            if (entry.fileName != "${entry.id}.${MatchReplayLimits.fileExtension}") {
                throw MatchReplayLibraryError.corruptedManifest
            }
            if (entry.byteCount < 0 || entry.byteCount > MatchReplayLimits.maximumFileByteCount) {
                throw MatchReplayLibraryError.corruptedManifest
            }
            // A hex SHA-256 digest has 64 characters; only the length is checked here, not the
            // characters.
            if (entry.sha256.count != 64) {
                throw MatchReplayLibraryError.corruptedManifest
            }
        }
        return manifest.sref()
    }

    private fun saveManifest(manifest: MatchReplayLibraryManifest) {
        ensureDirectories()
        val encoder = JSONEncoder()
        val data = encoder.encode(manifest)
        // The atomic write replaces the manifest as a whole, so an interrupted write leaves the
        // previous manifest readable.
        data.write(to = manifestURL, options = Data.WritingOptions.atomic)
    }

    private fun replayFileURL(fileName: String): URL {
        return filesDirectoryURL.appendingPathComponent(fileName, isDirectory = false)
    }

    private fun checkedData(contentsOf: URL): Data {
        // The size attribute is checked first, so an oversized file is rejected without loading
        // it. If the attribute is absent or not a Long, the check below on the loaded data's
        // length still applies.
        val attributes = FileManager.default.attributesOfItem(atPath = contentsOf.path)
        val fileSize = attributes[FileAttributeKey.size] as? Long
        if (fileSize != null && fileSize > MatchReplayLimits.maximumFileByteCount) {
            throw MatchReplayFormatError.fileTooLarge(fileSize)
        }
        val data = Data(contentsOf = contentsOf)
        if (data.count.toLong() > MatchReplayLimits.maximumFileByteCount) {
            throw MatchReplayFormatError.fileTooLarge(data.count.toLong())
        }
        return data.sref()
    }

    private fun sortEntries(manifest: InOut<MatchReplayLibraryManifest>) {
        manifest.value.replayEntries.sort({ lhs: MatchReplayLibraryEntry, rhs: MatchReplayLibraryEntry -> precedesByCompletion(lhs, rhs) })
    }

    // Accepts only ASCII letters, digits, '-' and '_'.
    private fun validateSafeReplayID(id: String) {
        // The id is judged on its UTF-8 bytes, so any non-ASCII character yields bytes outside the
        // accepted ranges. An empty id, or one longer than the byte limit, fails before the scan.
        val bytes = MatchReplayByteConversion.utf8Bytes(id)
        if (bytes.isEmpty() || bytes.count > MatchReplayLimits.maximumIdentifierUTF8ByteCount) {
            throw MatchReplayLibraryError.invalidReplayID
        }
        for (byte in bytes) {
            val lowercase = byte in 97u..122u
            val uppercase = byte in 65u..90u
            val numeral = byte in 48u..57u
            val symbol = byte == 45.toUByte() || byte == 95.toUByte()
            if (!(lowercase || uppercase || numeral || symbol)) {
                throw MatchReplayLibraryError.invalidReplayID
            }
        }
    }

    private fun saveEncodedReplay(replay: MatchReplay, encoded: Data, origin: MatchReplayLibraryOrigin, addedAtMilliseconds: Long): MatchReplayLibraryEntry {
        // The file name is derived from the id alone, which is why loadManifest requires this
        // exact form for every entry.
        val fileName = "${replay.id}.${MatchReplayLimits.fileExtension}"
        val sha256 = MatchReplayDigest.sha256Hex(bytes = encoded)
        val manifestRef = Ref.ObjectRef<Any?>()
        manifestRef.element = loadManifest()
        val manifest = InOut(get = IndexedSupplier(manifestRef, 13) as () -> MatchReplayLibraryManifest, set = SwitchFunction1(manifestRef, 3) as (MatchReplayLibraryManifest) -> Unit)
        // A different digest on the found entry is a replayIDConflict. An equal digest makes the
        // save idempotent: the file is rewritten only if it has vanished, and the existing entry
        // is returned with its original origin and added time.
        val existingEntry = manifest.value.replayEntries.first(where = MatchReplayInvoker(replay, 5) as (MatchReplayLibraryEntry) -> Boolean)
        if (existingEntry != null) {
            if (existingEntry.sha256 != sha256) {
                throw MatchReplayLibraryError.replayIDConflict(replay.id)
            }
            if (!storedFileExists(this, existingEntry)) {
                ensureDirectories()
                encoded.write(to = replayFileURL(fileName = existingEntry.fileName), options = Data.WritingOptions.atomic)
            }
            return existingEntry.sref()
        }
        ensureDirectories()
        val url = replayFileURL(fileName = fileName)
        // A file on disk that the manifest does not list is reused only when its digest matches.
        // Otherwise the id is already taken by different content.
        if (FileManager.default.fileExists(atPath = url.path)) {
            val existingSHA = MatchReplayDigest.sha256Hex(bytes = checkedData(contentsOf = url))
            if (existingSHA != sha256) {
                throw MatchReplayLibraryError.replayIDConflict(replay.id)
            }
        } else {
            encoded.write(to = url, options = Data.WritingOptions.atomic)
        }
        // byteCount and sha256 describe the encoded bytes, which are what replay(id:) later hashes
        // and compares.
        val entry = MatchReplayLibraryEntry(id = replay.id, fileName = fileName, createdAtMilliseconds = replay.createdAtMilliseconds, completedAtMilliseconds = replay.completedAtMilliseconds, addedAtMilliseconds = addedAtMilliseconds, durationMilliseconds = replay.durationMilliseconds, gameMode = replay.gameMode, finalScore = replay.finalScore, finalLines = replay.finalLines, producer = replay.producer, containerFormatVersion = replay.containerFormatVersion, simulationRevision = replay.simulationRevision, byteCount = encoded.count.toLong(), sha256 = sha256, origin = origin)
        manifest.value.replayEntries.append(entry)
        // Sorting keeps the manifest ordered by latest completion first, so list order is fixed on
        // save, not on read.
        sortEntries(manifest = manifest)
        try {
            saveManifest(manifest = manifest.value)
            return entry.sref()
        } catch (error: Throwable) {
            @Suppress("NAME_SHADOWING") val error = error.aserror()
            // If the manifest cannot be saved, the replay file is removed as a best effort and the
            // original error is rethrown. A failure of the removal itself is ignored.
            try {
                FileManager.default.removeItem(at = url)
            } catch (ignored: Throwable) {
            }
            throw error as Throwable
        }
    }

    companion object {
        @JvmStatic
        fun storedFileExists(store: MatchReplayLibraryStore, entry: MatchReplayLibraryEntry): Boolean = FileManager.default.fileExists(atPath = store.replayFileURL(fileName = entry.fileName).path)

        @JvmStatic
        fun mapLibraryEntry(entry: MatchReplayLibraryEntry): String = entry.id

        @JvmStatic
        fun convertLibraryEntry(entry: MatchReplayLibraryEntry): String = entry.fileName

        @JvmStatic
        fun precedesByCompletion(lhs: MatchReplayLibraryEntry, rhs: MatchReplayLibraryEntry): Boolean {
            if (lhs.completedAtMilliseconds == rhs.completedAtMilliseconds) {
                return lhs.id < rhs.id
            }
            return lhs.completedAtMilliseconds > rhs.completedAtMilliseconds
        }

        private val directoryName: String = "Replays"
        private val filesDirectoryName: String = "Files"
        private val manifestFileName: String = "replay-library-v1.json"

        /**
         * Built once with the private constructor, so all users of shared read and write the same
         * application support directory.
         */
        internal val shared: MatchReplayLibraryStore = MatchReplayLibraryStore()

        /** Whether a library entry is the stored copy of this replay (the same id). */
        @JvmStatic
        fun entryMatchesReplay(replay: MatchReplay, entry: MatchReplayLibraryEntry): Boolean = entry.id == replay.id

        // Getter and setter of the manifest that a save passes to sortEntries as inout.
        @JvmStatic
        internal fun manifestOf(manifest: Ref.ObjectRef<Any?>): MatchReplayLibraryManifest = manifest.element as MatchReplayLibraryManifest

        @JvmStatic
        internal fun manifestLambda(manifest: Ref.ObjectRef<Any?>, value: MatchReplayLibraryManifest) { manifest.element = value }
    }
}
