// Stand-in for AndroidX Core's FileProvider: content URIs for files in the app's cache and files folders, served read-only.
package androidx.core.content

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File

/** Declare it in the manifest under an authority; getUriForFile hands out content://authority/cache/... or /files/... URIs. */
open class FileProvider : ContentProvider() {
    override fun onCreate() = true

    private fun fileOf(uri: Uri): File {
        // An unknown root throws SecurityException here, where AndroidX throws
        // IllegalArgumentException.
        val root = roots(context!!)[uri.pathSegments.firstOrNull()] ?: throw SecurityException("No root for $uri")
        val file = File(root, uri.pathSegments.drop(1).joinToString("/")).canonicalFile
        if (!file.path.startsWith(root.canonicalPath + File.separator)) throw SecurityException("$uri is outside its root")
        return file
    }

    /**
     * Ignores mode and always opens read-only, unlike AndroidX, which honours write modes.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY)

    override fun getType(uri: Uri): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileOf(uri).extension) ?: "application/octet-stream"

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val file = fileOf(uri)
        val columns = projection ?: arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)
        return MatrixCursor(columns, 1).apply {
            // Unknown projection columns come back as null here; AndroidX leaves them out.
            addRow(columns.map { if (it == OpenableColumns.SIZE) file.length() else if (it == OpenableColumns.DISPLAY_NAME) file.name else null })
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException("No external inserts")
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = throw UnsupportedOperationException("No external updates")
    /**
     * AndroidX deletes the file and returns 1 or 0, where this stub throws.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = throw UnsupportedOperationException("No external deletes")

    companion object {
        // Fixed roots, where AndroidX reads them from the provider's path XML.
        private fun roots(context: Context) = mapOf("cache" to context.cacheDir, "files" to context.filesDir)

        /** Throws IllegalArgumentException when no provider is declared for the authority or the file is outside both roots. */
        @JvmStatic
        fun getUriForFile(context: Context, authority: String, file: File): Uri {
            requireNotNull(context.packageManager.resolveContentProvider(authority, 0)) { "No provider declared for $authority" }
            val path = file.canonicalPath
            val (name, root) = roots(context).entries.firstOrNull { path.startsWith(it.value.canonicalPath + File.separator) }
                ?: throw IllegalArgumentException("$file is outside the cache and files folders")
            return Uri.Builder().scheme("content").authority(authority).appendPath(name)
                .appendEncodedPath(Uri.encode(path.substring(root.canonicalPath.length + 1), "/")).build()
        }
    }
}
