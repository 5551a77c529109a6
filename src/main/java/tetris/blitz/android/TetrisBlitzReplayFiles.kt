/*
 * Moves replay files between the app's private storage and the system's document providers:
 * importing through an open-document picker, accepting VIEW intents from other apps, saving
 * through a create-document picker and sharing through a send chooser. Incoming documents are
 * copied on one background thread into inbox folders under filesDir. The game side lists these
 * inboxes oldest first, reads each file's display name and acknowledges a file to delete it.
 * Picker launches run on the activity's UI thread through launcher callbacks stored by
 * attachActivity, and four busy flags keep import and export pickers and jobs from overlapping.
 * Each operation stores a string error code that callers read and clear once, and every copy is
 * capped at MAX_REPLAY_BYTES.
 */
package tetris.blitz.android

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import androidx.activity.ComponentActivity
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executors

object TetrisBlitzReplayFiles {
    /**
     * Offered to the open and create document pickers and to share targets, and accepted as proof
     * of a replay in isExternalReplayIntent even when the name lacks the extension.
     */
    const val mimeType = "application/vnd.duskdarf.blockblitz-replay"
    const val replayExtension = ".bbreplay"

    private const val IMPORT_DIRECTORY_NAME = "ReplayImports"
    private const val EXTERNAL_OPEN_DIRECTORY_NAME = "ReplayExternalOpens"
    private const val DISPLAY_NAME_SUFFIX = ".display-name"
    private const val EXPORT_DIRECTORY_NAME = "ReplayExports"
    private const val EXPORT_PREFERENCES_NAME = "BlockBlitzReplayFileExport"
    private const val PENDING_EXPORT_SOURCE_PATH_KEY = "pendingSourcePath"
    /**
     * The byte limit that beginSaveReplay, shareReplay, writeReplayDocument and copyBounded all
     * enforce; a replay of exactly 1,000,000 bytes still passes.
     */
    private const val MAX_REPLAY_BYTES = 1_000_000L
    private const val DEFAULT_DISPLAY_NAME = "Block Blitz Replay$replayExtension"
    /**
     * 86,400,000 ms is 24 hours; share folders older than this are deleted at the start of the
     * next shareReplay call.
     */
    private const val EXPORT_LIFETIME_MILLISECONDS = 86_400_000L

    /**
     * A single worker thread, so imports, external opens and export writes run one at a time in
     * the order they were submitted.
     */
    private val importExecutor = Executors.newSingleThreadExecutor()
    /**
     * Guards the activity reference, the launcher callbacks, the error codes and the busy checks;
     * the flags are also volatile so plain reads from other threads see current values.
     */
    private val stateLock = Any()
    /**
     * Set by configureApplication; activeContext returns it, so inbox listing and acknowledgement
     * work without an attached activity but return empty or false before configuration.
     */
    @Volatile private var applicationContext: Context? = null
    /**
     * True from beginImport until the picker result or a launch failure arrives; it blocks a
     * second import or export from starting.
     */
    @Volatile private var pickerActive = false
    @Volatile private var importInProgress = false
    @Volatile private var lastImportErrorCode: String? = null
    @Volatile private var exportPickerActive = false
    @Volatile private var exportInProgress = false
    @Volatile private var lastExportErrorCode: String? = null
    @Volatile private var producerVersionNameValue = "1.0.0"
    @Volatile private var producerVersionCodeValue = "0"
    @Volatile private var lastExternalOpenErrorCode: String? = null
    /**
     * Held weakly so this singleton does not keep a finished activity alive; activeActivity treats
     * a cleared, finishing or destroyed activity as absent.
     */
    private var activityReference: WeakReference<ComponentActivity>? = null
    private var launchDocumentPicker: (() -> Unit)? = null
    private var launchSaveDocumentPicker: ((Intent) -> Unit)? = null

    @JvmStatic
    fun configureApplication(context: Context) {
        applicationContext = context.applicationContext
        // Reads the package's version once per configuration; the fallback values "1.0.0" and "0"
        // stay if the lookup fails.
        refreshProducerVersion(context.applicationContext)
    }

    @JvmStatic
    fun producerVersionName(): String = producerVersionNameValue

    @JvmStatic
    fun producerVersionCode(): String = producerVersionCodeValue

    @JvmStatic
    fun attachActivity(
        activity: ComponentActivity,
        importLauncher: () -> Unit,
        exportLauncher: (Intent) -> Unit
    ) {
        // Runs configureApplication first so the application context and version are ready before
        // the launchers become reachable.
        configureApplication(activity)
        synchronized(stateLock) {
            activityReference = WeakReference(activity)
            launchDocumentPicker = importLauncher
            launchSaveDocumentPicker = exportLauncher
        }
    }

    @JvmStatic
    fun detachActivity(activity: ComponentActivity) {
        synchronized(stateLock) {
            // Clears only when the departing activity is the one attached, so a late detach from
            // an old activity after a new one has attached leaves the new registration intact.
            if (activityReference?.get() === activity) {
                activityReference = null
                launchDocumentPicker = null
                launchSaveDocumentPicker = null
            }
        }
    }

    @JvmStatic
    fun isImportInProgress(): Boolean = importInProgress

    @JvmStatic
    fun consumeLastImportErrorCode(): String? = synchronized(stateLock) {
        val value = lastImportErrorCode
        lastImportErrorCode = null
        value
    }

    @JvmStatic
    fun pendingImportPaths(): List<String> {
        val context = activeContext() ?: return emptyList()
        // Paths come back oldest first, ordered by modification time with the file name breaking
        // ties.
        return pendingReplayPaths(importDirectory(context))
    }

    @JvmStatic
    fun pendingImportDisplayName(path: String): String {
        val context = activeContext() ?: return DEFAULT_DISPLAY_NAME
        // The path must name a replay directly inside the import inbox; anything else yields the
        // default name rather than reading an arbitrary file.
        val replay = validatedPendingReplay(context, path, IMPORT_DIRECTORY_NAME)
            ?: return DEFAULT_DISPLAY_NAME
        return try {
            val displayNameFile = displayNameFile(replay)
            if (displayNameFile.isFile) {
                // The sidecar text is normalized again on read, so even an edited or damaged
                // sidecar yields a safe name ending in the replay extension.
                normalizedReplayDisplayName(displayNameFile.readText(Charsets.UTF_8))
            } else {
                DEFAULT_DISPLAY_NAME
            }
        } catch (_: IOException) {
            DEFAULT_DISPLAY_NAME
        }
    }

    @JvmStatic
    fun discardPendingImport(path: String): Boolean = acknowledgePendingImport(path)

    @JvmStatic
    fun acknowledgePendingImport(path: String): Boolean {
        val context = activeContext() ?: return false
        // Returns false for an invalid path or a failed delete; the display-name sidecar is
        // removed only after the replay itself is gone, so a failed delete keeps both files
        // paired.
        return validatedPendingReplay(context, path, IMPORT_DIRECTORY_NAME)
            ?.let { replay ->
                replay.delete().also { deleted ->
                    if (deleted) {
                        displayNameFile(replay).delete()
                    }
                }
            } ?: false
    }

    @JvmStatic
    fun pendingExternalOpenPaths(): List<String> {
        val context = activeContext() ?: return emptyList()
        return pendingReplayPaths(externalOpenDirectory(context))
    }

    @JvmStatic
    fun discardPendingExternalOpen(path: String): Boolean = acknowledgePendingExternalOpen(path)

    @JvmStatic
    fun acknowledgePendingExternalOpen(path: String): Boolean {
        val context = activeContext() ?: return false
        return validatedPendingReplay(context, path, EXTERNAL_OPEN_DIRECTORY_NAME)
            ?.let { replay ->
                replay.delete().also { deleted ->
                    if (deleted) {
                        displayNameFile(replay).delete()
                    }
                }
            } ?: false
    }

    @JvmStatic
    fun beginImport(): Boolean {
        // Failure returns false and leaves the reason in lastImportErrorCode for
        // consumeLastImportErrorCode.
        val activity = activeActivity() ?: run {
            setLastImportError("activity_unavailable")
            return false
        }
        synchronized(stateLock) {
            // Any picker or job in progress, import or export, blocks a new import, so only one
            // file operation of these kinds is active at a time.
            if (pickerActive || importInProgress || exportPickerActive || exportInProgress) {
                setLastImportError("import_busy")
                return false
            }
            // The flag is set inside the lock together with the busy check, so two concurrent
            // callers cannot both pass it.
            pickerActive = true
            setLastImportError(null)
        }
        // The launcher is invoked on the UI thread; beginImport returns true as soon as the launch
        // is queued, not when a file is chosen.
        activity.runOnUiThread { launchDocumentPicker(activity) }
        return true
    }

    @JvmStatic
    fun launchDocumentPicker(activity: ComponentActivity) {
        try {
            // The launcher is read under the lock because detachActivity may clear it between
            // beginImport and this UI-thread call.
            val launcher = synchronized(stateLock) { launchDocumentPicker }
                ?: throw IllegalStateException("Replay picker is detached")
            launcher()
        } catch (_: Exception) {
            // Any launch failure, including a detached launcher, clears the picker flag so later
            // imports are not blocked, and posts the import notification.
            pickerActive = false
            setLastImportError("document_picker_unavailable")
            notifySharedImportState(activity)
        }
    }

    @JvmStatic
    fun handleDocumentResult(
        activity: ComponentActivity,
        resultCode: Int,
        resultIntent: Intent?
    ) {
        // Cleared before any check so that a cancelled or failed pick always frees the busy state;
        // a cancel returns without an error code.
        pickerActive = false
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        val uri = resultIntent?.data ?: run {
            setLastImportError("missing_document")
            notifySharedImportState(activity)
            return
        }
        try {
            // Only the read-grant bit that the provider actually returned is passed on, since
            // takePersistableUriPermission accepts only granted flags.
            val grantedFlags = resultIntent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION
            if (grantedFlags != 0) {
                activity.contentResolver.takePersistableUriPermission(uri, grantedFlags)
            }
        } catch (_: SecurityException) {
            // Persistable permission is optional.
        }
        // Marked busy before the task is queued so beginImport refuses new work until
        // importDocument clears the flag in its finally block.
        importInProgress = true
        importExecutor.execute(ReplayFileTask(activity, uri, 0))
    }

    @JvmStatic
    fun beginSaveReplay(
        path: String,
        suggestedDisplayName: String
    ): String? {
        // Returns null on success and an error code string on every refusal; the picker result is
        // handled later by handleSaveDocumentResult.
        val activity = activeActivity() ?: return "activity_unavailable"
        val replay = validatedInternalReplay(activity, path) ?: return "invalid_replay_path"
        // Size checks run before the picker opens so that an empty or oversized replay is refused
        // without showing a save dialog.
        if (!replay.isFile || replay.length() <= 0) return "replay_unavailable"
        if (replay.length() > MAX_REPLAY_BYTES) return "replay_too_large"
        // Same busy rule as beginImport: no export starts while any import or export picker or job
        // is active.
        synchronized(stateLock) {
            if (pickerActive || importInProgress || exportPickerActive || exportInProgress) {
                return "export_busy"
            }
            exportPickerActive = true
            setLastExportError(null)
        }
        // The source path is committed synchronously to SharedPreferences, so it is on disk before
        // the picker opens and is read back from there in handleSaveDocumentResult.
        if (!persistPendingExportSource(activity, replay.absolutePath)) {
            exportPickerActive = false
            return "save_preparation_failed"
        }
        val intent = makeCreateDocumentIntent(suggestedDisplayName)
        // The intent is built off the UI thread but launched on it through the stored save
        // launcher.
        activity.runOnUiThread { launchSaveDocumentPicker(intent, activity) }
        return null
    }

    @JvmStatic
    fun launchSaveDocumentPicker(intent: Intent, activity: ComponentActivity) {
        try {
            // Read under the lock because the activity may have detached since beginSaveReplay.
            val launcher = synchronized(stateLock) { launchSaveDocumentPicker }
                ?: throw IllegalStateException("Replay file saver is detached")
            launcher(intent)
        } catch (_: Exception) {
            // A failed launch undoes everything beginSaveReplay set up: the busy flag, the stored
            // source path and the error slot.
            exportPickerActive = false
            clearPendingExportSource(activity)
            setLastExportError("save_picker_unavailable")
            notifySharedExportState(activity)
        }
    }

    @JvmStatic
    fun consumeLastExportErrorCode(): String? = synchronized(stateLock) {
        val value = lastExportErrorCode
        lastExportErrorCode = null
        value
    }

    @JvmStatic
    fun consumeLastExternalOpenErrorCode(): String? = synchronized(stateLock) {
        val value = lastExternalOpenErrorCode
        lastExternalOpenErrorCode = null
        value
    }

    @JvmStatic
    fun handleSaveDocumentResult(
        activity: ComponentActivity,
        resultCode: Int,
        resultIntent: Intent?
    ) {
        // Cleared first so that every outcome, including a cancel, frees the export busy state.
        exportPickerActive = false
        if (resultCode != Activity.RESULT_OK) {
            // A cancelled save only drops the stored source path and reports no error.
            clearPendingExportSource(activity)
            return
        }
        val destination = resultIntent?.data ?: run {
            clearPendingExportSource(activity)
            setLastExportError("missing_destination")
            notifySharedExportState(activity)
            return
        }
        // The source comes from SharedPreferences rather than memory, so a missing entry means no
        // prepared export exists and is reported as replay_unavailable.
        val sourcePath = pendingExportSource(activity) ?: run {
            setLastExportError("replay_unavailable")
            notifySharedExportState(activity)
            return
        }
        exportInProgress = true
        // The write shares the import executor, so it never overlaps an import or external-open
        // copy.
        importExecutor.execute {
            try {
                // Success overwrites any earlier export error with null so a stale code is not
                // reported.
                writeReplayDocument(activity, sourcePath, destination)
                setLastExportError(null)
            } catch (error: ReplayFileFailure) {
                setLastExportError(error.code)
            } catch (_: SecurityException) {
                setLastExportError("document_permission_denied")
            } catch (_: IOException) {
                setLastExportError("document_write_failed")
            } catch (_: Exception) {
                setLastExportError("save_failed")
            } finally {
                // The finally block always clears the stored source and the busy flag before the
                // UI notification, whatever the outcome.
                clearPendingExportSource(activity)
                exportInProgress = false
                notifySharedExportState(activity)
            }
        }
    }

    @JvmStatic
    fun shareReplay(
        path: String,
        suggestedDisplayName: String
    ): String? {
        val activity = activeActivity() ?: return "activity_unavailable"
        // Same validation as beginSaveReplay; on success returns null after starting the chooser,
        // otherwise an error code.
        val replay = validatedInternalReplay(activity, path) ?: return "invalid_replay_path"
        if (!replay.isFile || replay.length() <= 0) return "replay_unavailable"
        if (replay.length() > MAX_REPLAY_BYTES) return "replay_too_large"
        return try {
            // Old share folders are removed before a new one is made, so the cache is trimmed only
            // when sharing.
            deleteExpiredExports(activity.cacheDir)
            val displayName = normalizedReplayDisplayName(suggestedDisplayName)
            // Each share gets its own random folder, so the copied file can carry the readable
            // display name without clashing with other shares.
            val directory = File(
                File(activity.cacheDir, EXPORT_DIRECTORY_NAME),
                UUID.randomUUID().toString()
            )
            // mkdirs returns false when the folder already exists, so failure is reported only
            // when the path is also not a directory.
            if (!directory.mkdirs() && !directory.isDirectory) {
                return "share_preparation_failed"
            }
            val shared = File(directory, displayName)
            copyInternalReplay(replay, shared)
            // The authority is the package name plus ".replay-files" and must match a FileProvider
            // the app declares; a mismatch throws and ends in "share_failed".
            val uri = FileProvider.getUriForFile(
                activity,
                "${activity.packageName}.replay-files",
                shared
            )
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = mimeType
                putExtra(Intent.EXTRA_STREAM, uri)
                // ClipData carries the same URI so that the read grant below applies to the app
                // that receives the share.
                clipData = ClipData.newUri(
                    activity.contentResolver,
                    displayName,
                    uri
                )
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // Wrapped in a chooser titled by replayShareChooserTitle, so the user picks the target
            // each time.
            activity.startActivity(
                Intent.createChooser(intent, replayShareChooserTitle(activity))
            )
            null
        } catch (_: ReplayFileFailure) {
            "replay_too_large"
        } catch (_: Exception) {
            "share_failed"
        }
    }

    private fun writeReplayDocument(
        activity: ComponentActivity,
        sourcePath: String,
        destination: Uri
    ) {
        // The path is checked again because it comes from stored preferences and the file may have
        // changed since the picker opened.
        val replay = validatedInternalReplay(activity, sourcePath)
            ?: throw ReplayFileFailure("invalid_replay_path")
        if (!replay.isFile || replay.length() <= 0) {
            throw ReplayFileFailure("replay_unavailable")
        }
        if (replay.length() > MAX_REPLAY_BYTES) {
            throw ReplayFileFailure("replay_too_large")
        }
        replay.inputStream().use { input ->
            val output = try {
                // "wt" asks for truncation so an existing longer document keeps no old tail; a
                // provider that rejects the mode with IllegalArgumentException is retried with
                // plain "w".
                activity.contentResolver.openOutputStream(destination, "wt")
            } catch (_: IllegalArgumentException) {
                activity.contentResolver.openOutputStream(destination, "w")
            } ?: throw ReplayFileFailure("document_write_failed")
            output.use { stream ->
                copyBounded(input, stream)
                // Flushed inside use so buffered bytes reach the provider before the stream is
                // closed.
                stream.flush()
            }
        }
    }

    @JvmStatic
    fun isExternalReplayIntent(
        action: String?,
        declaredMimeType: String?,
        displayNameOrPath: String?
    ): Boolean {
        // Only VIEW intents count; SEND and other actions are rejected before the type or name is
        // looked at.
        if (action != Intent.ACTION_VIEW) {
            return false
        }
        // Either the declared MIME type or a case-insensitive ".bbreplay" ending is enough; for
        // example VIEW with "application/octet-stream" and name "Run.BBREPLAY" returns true.
        return declaredMimeType == mimeType ||
            displayNameOrPath?.lowercase(Locale.ROOT)?.endsWith(replayExtension) == true
    }

    @JvmStatic
    fun handleExternalOpenIntent(activity: ComponentActivity, intent: Intent?): Boolean {
        val uri = intent?.data ?: return false
        // Prefers the provider's display name and falls back to the URI's last path segment, since
        // content URIs often carry no readable file name.
        val name = queryDisplayName(activity, uri) ?: uri.lastPathSegment
        if (!isExternalReplayIntent(intent.action, intent.type, name)) {
            return false
        }
        // Returns true once the copy is queued; the outcome arrives later through
        // lastExternalOpenErrorCode. Unlike import, no busy flag is checked or set here.
        importExecutor.execute(ReplayFileTask(activity, uri, 1))
        return true
    }

    @JvmStatic
    fun oldestPendingExternalOpenPath(): String? =
        pendingExternalOpenPaths().firstOrNull()

    private fun notifySharedImportState(activity: ComponentActivity) {
        if (activity.isDestroyed) {
            return
        }
        // Skipped for a destroyed activity, since nothing should be posted to a dead activity's UI
        // thread.
        activity.runOnUiThread(TetrisBlitzReplayFilesRunnable(2))
    }

    private fun notifySharedExternalOpenState(activity: ComponentActivity) {
        if (activity.isDestroyed) {
            return
        }
        activity.runOnUiThread(TetrisBlitzReplayFilesRunnable(1))
    }

    private fun notifySharedExportState(activity: ComponentActivity) {
        if (activity.isDestroyed) {
            return
        }
        activity.runOnUiThread(TetrisBlitzReplayFilesRunnable(0))
    }

    @JvmStatic
    fun copyExternalOpenDocument(activity: ComponentActivity, uri: Uri) {
        try {
            // Each failure type is mapped to its own code; ReplayFileFailure must be caught before
            // IOException because it is a subclass and carries a more exact code.
            val errorCode = try {
                copyDocumentIntoInbox(
                    activity.applicationContext,
                    uri,
                    EXTERNAL_OPEN_DIRECTORY_NAME
                )
                null
            } catch (error: ReplayFileFailure) {
                error.code
            } catch (_: SecurityException) {
                "document_permission_denied"
            } catch (_: IOException) {
                "document_read_failed"
            } catch (_: Exception) {
                "external_open_failed"
            }
            // A null code on success clears any earlier external-open error.
            setLastExternalOpenError(errorCode)
        } finally {
            notifySharedExternalOpenState(activity)
        }
    }

    @JvmStatic
    fun importDocument(activity: ComponentActivity, uri: Uri) {
        try {
            val errorCode = try {
                // The application context is passed so the copy does not depend on the activity
                // staying alive while the worker runs.
                copyDocumentIntoInbox(activity.applicationContext, uri, IMPORT_DIRECTORY_NAME)
                null
            } catch (error: ReplayFileFailure) {
                error.code
            } catch (_: SecurityException) {
                "document_permission_denied"
            } catch (_: IOException) {
                "document_read_failed"
            } catch (_: Exception) {
                "import_failed"
            }
            setLastImportError(errorCode)
        } finally {
            // The busy flag set in handleDocumentResult is cleared here in finally, so a thrown
            // error cannot leave imports blocked.
            importInProgress = false
            notifySharedImportState(activity)
        }
    }

    private fun copyDocumentIntoInbox(
        context: Context,
        uri: Uri,
        directoryName: String
    ) {
        // A provider that reports no name is accepted; only a known name without the replay
        // extension is rejected.
        val sourceName = queryDisplayName(context, uri)
        if (sourceName != null && !sourceName.lowercase(Locale.ROOT)
                .endsWith(replayExtension)) {
            throw ReplayFileFailure("invalid_extension")
        }
        // The shown name is cleaned before storage, while the file on disk gets a random UUID name
        // so provider-chosen names never become paths.
        val normalizedName = normalizedReplayDisplayName(sourceName ?: DEFAULT_DISPLAY_NAME)
        val directory = File(context.filesDir, directoryName)
        if (!directory.mkdirs() && !directory.isDirectory) {
            throw ReplayFileFailure("import_storage_unavailable")
        }
        val fileIdentifier = UUID.randomUUID().toString()
        // The copy is written under a ".partial" name and renamed only when complete, so inbox
        // listing, which only takes names ending in the replay extension, never sees a
        // half-written file.
        val temporary = File(directory, "$fileIdentifier.partial")
        val final = File(directory, "$fileIdentifier$replayExtension")
        try {
            context.contentResolver.openInputStream(uri).use { input ->
                if (input == null) throw ReplayFileFailure("document_read_failed")
                temporary.outputStream().use { output ->
                    copyBounded(input, output)
                    // Synced to disk before the rename so the final name does not appear over data
                    // still sitting in buffers.
                    output.fd.sync()
                }
            }
            // A failed rename leaves only the partial file, which the finally block deletes.
            if (!temporary.renameTo(final)) {
                throw ReplayFileFailure("import_storage_unavailable")
            }
            try {
                // The sidecar is named "<uuid>.bbreplay.display-name", so it does not end in the
                // replay extension and is never listed as a replay itself.
                displayNameFile(final).writeText(normalizedName)
            } catch (_: IOException) {
                // The display name is optional.
            }
        } finally {
            // Deleting the temporary file after a successful rename does nothing, because the file
            // now lives under the final name.
            temporary.delete()
            if (!final.isFile) {
                displayNameFile(final).delete()
            }
        }
    }

    private fun copyBounded(input: InputStream, output: OutputStream) {
        // 64 KiB chunks: with the 1,000,000-byte cap, the sixteenth full chunk brings the total to
        // 1,048,576 and throws before it is written, so at most 983,040 bytes reach the output.
        val buffer = ByteArray(65536)
        var totalBytes = 0L
        while (true) {
            val read = input.read(buffer)
            if (read < 0) break
            // A zero-byte read is not end of stream, so the loop reads again.
            if (read == 0) continue
            totalBytes += read
            // The check comes before the write, so the output never receives bytes past the cap.
            if (totalBytes > MAX_REPLAY_BYTES) {
                throw ReplayFileFailure("replay_too_large")
            }
            output.write(buffer, 0, read)
        }
        // A stream that ends with no data is refused too, so an empty document never becomes a
        // replay.
        if (totalBytes == 0L) {
            throw ReplayFileFailure("empty_replay")
        }
    }

    private fun copyInternalReplay(source: File, destination: File) {
        try {
            source.inputStream().use { input ->
                destination.outputStream().use { output ->
                    copyBounded(input, output)
                    output.fd.sync()
                }
            }
        } catch (error: Exception) {
            // The half-written share copy is removed before the original exception is rethrown to
            // shareReplay.
            destination.delete()
            throw error
        }
    }

    /** Whether a file in an inbox is a finished replay file (a copy in progress has another name). */
    @JvmStatic
    fun acceptFile(file: File): Boolean =
        file.isFile && file.name.endsWith(replayExtension, ignoreCase = true)

    // The bodies that the activity's UI thread runs once a file job is done, as the dispatcher names them.
    @JvmStatic
    fun notifySharedImportDidComplete() {
        TetrisBlitzAndroidAppDelegate.shared.androidReplayImportDidComplete()
    }

    @JvmStatic
    fun notifySharedExternalOpenDidComplete() {
        TetrisBlitzAndroidAppDelegate.shared.androidReplayExternalOpenDidComplete()
    }

    @JvmStatic
    fun notifySharedExportDidComplete() {
        TetrisBlitzAndroidAppDelegate.shared.androidReplayExportDidComplete()
    }

    /**
     * Subclasses IOException so its code travels through I/O-throwing paths; catch blocks list it
     * before IOException to keep its code.
     */
    class ReplayFileFailure(val code: String) : IOException(code)

    private fun activeContext(): Context? = applicationContext

    /**
     * Read under the lock because attachActivity and detachActivity swap the reference.
     */
    private fun activeActivity(): ComponentActivity? = synchronized(stateLock) {
        activityReference?.get()?.takeUnless { activity ->
            activity.isFinishing || activity.isDestroyed
        }
    }

    /**
     * listFiles returns null for a missing directory, which yields an empty list rather than an
     * error.
     */
    private fun pendingReplayPaths(directory: File): List<String> = directory
        .listFiles(ReplayFileFilter())
        ?.sortedWith(compareBy<File> { file -> file.lastModified() }.thenBy { file -> file.name })
        ?.map { file -> file.absolutePath }
        ?: emptyList()

    private fun importDirectory(context: Context): File =
        File(context.filesDir, IMPORT_DIRECTORY_NAME)

    private fun externalOpenDirectory(context: Context): File =
        File(context.filesDir, EXTERNAL_OPEN_DIRECTORY_NAME)

    /**
     * The sidecar sits next to its replay, so deleting a replay must also delete this file.
     */
    private fun displayNameFile(replay: File): File =
        File(replay.parentFile, "${replay.name}$DISPLAY_NAME_SUFFIX")

    @JvmStatic
    fun normalizedReplayDisplayName(rawValue: String): String {
        // Worked example: "  My Run!.BBREPLAY " is trimmed, loses its case-insensitive extension
        // to become "My Run!", then the sanitizing step below yields "My Run.bbreplay".
        val withoutExtension = rawValue
            .trim()
            .let { value ->
                if (value.lowercase(Locale.ROOT).endsWith(replayExtension)) {
                    value.dropLast(replayExtension.length)
                } else {
                    value
                }
            }
        // Letters, digits, space, hyphen and underscore are kept; every other character, including
        // dots and slashes, becomes an underscore, so the result cannot name another directory.
        val sanitized = withoutExtension.map { character ->
            when {
                character.isLetterOrDigit() -> character
                character == ' ' || character == '-' || character == '_' -> character
                else -> '_'
            }
        }.joinToString(separator = "")
            .trim(' ', '_', '.')
            .take(96)
        // An input that sanitizes to nothing, such as "" or "!!!", becomes "Block Blitz
        // Replay.bbreplay"; the extension is always added back once.
        return "${sanitized.ifBlank { "Block Blitz Replay" }}$replayExtension"
    }

    private fun pendingExportSource(context: Context): String? = context
        .getSharedPreferences(EXPORT_PREFERENCES_NAME, Context.MODE_PRIVATE)
        .getString(PENDING_EXPORT_SOURCE_PATH_KEY, null)

    /**
     * commit writes synchronously and returns false on a failed write, which beginSaveReplay
     * reports as save_preparation_failed.
     */
    private fun persistPendingExportSource(context: Context, path: String): Boolean = context
        .getSharedPreferences(EXPORT_PREFERENCES_NAME, Context.MODE_PRIVATE)
        .edit()
        .putString(PENDING_EXPORT_SOURCE_PATH_KEY, path)
        .commit()

    /**
     * Also a synchronous commit, so the stale path is gone before the export notification is
     * posted.
     */
    private fun clearPendingExportSource(context: Context) {
        context
            .getSharedPreferences(EXPORT_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit()
            .remove(PENDING_EXPORT_SOURCE_PATH_KEY)
            .commit()
    }

    private fun validatedInternalReplay(context: Context, path: String): File? {
        return try {
            // canonicalFile resolves ".." segments and symbolic links, so the containment check
            // below applies to the real location.
            val candidate = File(path).canonicalFile
            val filesRoot = context.filesDir.canonicalFile
            val cacheRoot = context.cacheDir.canonicalFile
            val isInFiles = isWithin(candidate, filesRoot)
            val isInCache = isWithin(candidate, cacheRoot)
            // Accepts replays anywhere under filesDir or cacheDir, including subfolders such as
            // the inboxes and share folders.
            if ((isInFiles || isInCache) &&
                candidate.name.endsWith(replayExtension, ignoreCase = true)
            ) {
                candidate
            } else {
                null
            }
        } catch (_: IOException) {
            null
        }
    }

    private fun validatedPendingReplay(
        context: Context,
        path: String,
        directoryName: String
    ): File? {
        return try {
            val root = File(context.filesDir, directoryName).canonicalFile
            val candidate = File(path).canonicalFile
            // Only direct children of the given inbox pass; a file in a subfolder or a sibling
            // directory with a similar name is rejected.
            if (candidate.parentFile != root ||
                !candidate.name.endsWith(replayExtension, ignoreCase = true)
            ) {
                null
            } else {
                candidate
            }
        } catch (_: IOException) {
            null
        }
    }

    /**
     * The separator in the prefix matters: with root "/data/app/files", the candidate
     * "/data/app/files2/a.bbreplay" does not start with "/data/app/files/" and is rejected.
     */
    private fun isWithin(candidate: File, root: File): Boolean =
        candidate.path == root.path ||
            candidate.path.startsWith("${root.path}${File.separator}")

    private fun deleteExpiredExports(cacheDirectory: File) {
        // Each entry of the export folder is a per-share UUID folder; any whose modification time
        // is more than 24 hours before now is removed with its contents.
        val cutoff = System.currentTimeMillis()
        File(cacheDirectory, EXPORT_DIRECTORY_NAME)
            .listFiles()
            ?.forEach { file ->
                if (cutoff - file.lastModified() > EXPORT_LIFETIME_MILLISECONDS) {
                    file.deleteRecursively()
                }
            }
    }

    private fun queryDisplayName(context: Context, uri: Uri): String? {
        return try {
            // Any provider failure, including a security error, becomes null, which callers treat
            // as an unknown name.
            context.contentResolver.query(
                uri,
                arrayOf(OpenableColumns.DISPLAY_NAME),
                null,
                null,
                null
            )?.use { cursor ->
                if (!cursor.moveToFirst()) return null
                // An empty cursor already returned null above; a provider without the DISPLAY_NAME
                // column also gives null.
                val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (index >= 0) cursor.getString(index) else null
            }
        } catch (_: Exception) {
            null
        }
    }

    private fun refreshProducerVersion(context: Context) {
        try {
            // API 33 and later take the PackageInfoFlags overload; older versions use the int-flag
            // call.
            val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getPackageInfo(context.packageName, 0)
            }
            val versionName = packageInfo.versionName?.trim()
            // A missing or blank version name keeps "1.0.0"; the code becomes the decimal form of
            // longVersionCode.
            producerVersionNameValue = if (versionName.isNullOrEmpty()) "1.0.0" else versionName
            producerVersionCodeValue = packageInfo.longVersionCode.toString()
        } catch (_: Exception) {
            // Keep the fallback values.
        }
    }

    private fun replayShareChooserTitle(context: Context): String {
        // The title is looked up by resource name at runtime; 0 means no such string exists, so
        // the English fallback is used.
        val resourceIdentifier = context.resources.getIdentifier(
            "share_replay_chooser_title",
            "string",
            context.packageName
        )
        return if (resourceIdentifier != 0) {
            context.getString(resourceIdentifier)
        } else {
            "Share Block Blitz Replay"
        }
    }

    /**
     * Each setter holds the lock so it cannot interleave with the matching consume method's
     * read-and-clear.
     */
    private fun setLastImportError(code: String?) = synchronized(stateLock) {
        lastImportErrorCode = code
    }

    private fun setLastExportError(code: String?) = synchronized(stateLock) {
        lastExportErrorCode = code
    }

    private fun setLastExternalOpenError(code: String?) = synchronized(stateLock) {
        lastExternalOpenErrorCode = code
    }

    @JvmStatic
    fun makeOpenDocumentIntent(): Intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
        addCategory(Intent.CATEGORY_OPENABLE)
        type = mimeType
        // application/octet-stream is listed too, so documents that a provider labels generically
        // can still be chosen and then checked by extension during the copy.
        putExtra(
            Intent.EXTRA_MIME_TYPES,
            arrayOf(mimeType, "application/octet-stream")
        )
        addFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
        )
    }

    @JvmStatic
    fun makeCreateDocumentIntent(suggestedDisplayName: String): Intent =
        Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = mimeType
            putExtra(
                Intent.EXTRA_TITLE,
                normalizedReplayDisplayName(suggestedDisplayName)
            )
            addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        }

}
