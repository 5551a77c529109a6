// Stand-in for skip.foundation (Skip's Foundation layer): URL, URLComponents, URLQueryItem, FileManager, Bundle, ProcessInfo.
package skip.foundation

import android.content.Context
import java.io.File
import java.net.URI
import java.net.URISyntaxException
import kotlin.reflect.KClass
import skip.lib.Array
import skip.lib.NullReturnException

class URL internal constructor(internal val platformValue: URI) {
    /** Throws NullReturnException (the failable init's nil) for text that is no URL. */
    constructor(string: String) : this(parseURI(string))

    val absoluteString: String
        get() = platformValue.toString()

    val host: String?
        get() = platformValue.host

    val path: String
        get() = (platformValue.path ?: "").let { if (it.length > 1) it.trimEnd('/') else it }

    fun appendingPathComponent(pathComponent: String, isDirectory: Boolean = false): URL {
        return withPath(path.trimEnd('/') + "/" + pathComponent.trim('/') + (if (isDirectory) "/" else ""))
    }

    fun deletingLastPathComponent(): URL = withPath(path.substringBeforeLast('/', "") + "/")

    private fun withPath(path: String): URL {
        val authority = platformValue.authority ?: (if (platformValue.scheme == "file") "" else null)
        return URL(URI(platformValue.scheme, authority, path, platformValue.query, platformValue.fragment))
    }

    override fun equals(other: Any?): Boolean = other is URL && other.absoluteString == absoluteString
    override fun hashCode(): Int = absoluteString.hashCode()
    override fun toString(): String = absoluteString

    companion object {
        val applicationSupportDirectory: URL
            get() = URL(URI("file", "", ProcessInfo.processInfo.androidContext.filesDir.absolutePath + "/", null))
    }
}

private fun parseURI(string: String): URI = try {
    if (string.isEmpty()) throw NullReturnException()
    URI(string)
} catch (_: URISyntaxException) {
    throw NullReturnException()
}

class URLQueryItem(val name: String, val value: String?)

class URLComponents {
    var scheme: String?
    var host: String?
    var port: Int?
    var path: String
    var query: String?
    var fragment: String?
    private val userInfo: String?

    /** Throws NullReturnException (the failable init's nil) for text that is no URL. */
    constructor(string: String) : this(parseURI(string))

    constructor(url: URL, resolvingAgainstBaseURL: Boolean) : this(url.platformValue)

    private constructor(uri: URI) {
        scheme = uri.scheme
        userInfo = uri.userInfo
        host = uri.host
        port = if (uri.port == -1) null else uri.port
        path = uri.path ?: ""
        query = uri.query
        fragment = uri.fragment
    }

    val percentEncodedPath: String
        get() = URI(null, null, path, null).toASCIIString()

    /**
     * Holds only what was last assigned here: it starts null even when the parsed URL has a query,
     * and setting query leaves it as it was, unlike Foundation, whose queryItems are read from the
     * current query.
     */
    var queryItems: Array<URLQueryItem>? = null
        set(newValue) {
            field = newValue
            query = newValue?.joinToString("&") { item -> item.name + (item.value?.let { "=$it" } ?: "") }
        }

    val url: URL?
        get() = try {
            URL(URI(URI(scheme, userInfo, host, port ?: -1, path, query, fragment).toASCIIString()))
        } catch (_: URISyntaxException) {
            null
        }
}

class FileAttributeKey private constructor(val rawValue: String) {
    companion object {
        val size = FileAttributeKey("NSFileSize")
    }
}

class FileManager {
    fun fileExists(atPath: String): Boolean = File(atPath).exists()

    fun createDirectory(at: URL, withIntermediateDirectories: Boolean) {
        val directory = File(at.path)
        if (directory.isDirectory && withIntermediateDirectories) return
        val made = if (withIntermediateDirectories) directory.mkdirs() else directory.mkdir()
        if (!made) throw java.io.IOException("Could not create directory " + directory)
    }

    fun removeItem(at: URL) {
        val file = File(at.path)
        if (!file.exists() || !file.deleteRecursively()) throw java.io.IOException("Could not remove " + file)
    }

    /**
     * Fills in only the size key, and a missing file throws java.io.FileNotFoundException, unlike
     * Foundation, which also gives keys such as the file type and modification date and throws a
     * Cocoa error.
     */
    fun attributesOfItem(atPath: String): Map<FileAttributeKey, Any> {
        val file = File(atPath)
        if (!file.exists()) throw java.io.FileNotFoundException(atPath)
        return mapOf(FileAttributeKey.size to file.length())
    }

    companion object {
        val default = FileManager()
    }
}

/** The app's bundle: resources are the app's assets; a module's bundle (located by one of its classes) reads the
 * assets under that package's `Resources` folder. */
class Bundle(locator: KClass<*>? = null) {
    private val root = locator?.java?.`package`?.name?.replace('.', '/')?.let { "$it/Resources/" } ?: ""

    fun url(forResource: String?, withExtension: String? = null, subdirectory: String? = null): URL? {
        val name = (forResource ?: return null) + (withExtension?.let { ".$it" } ?: "")
        val path = root + if (subdirectory.isNullOrEmpty()) name else subdirectory.trimEnd('/') + "/" + name
        try {
            ProcessInfo.processInfo.androidContext.assets.open(path).close()
        } catch (_: java.io.IOException) {
            return null
        }
        return URL(URI("asset", "/$path", null))
    }

    /** The manifest's versionName and versionCode stand for the two version keys. */
    fun object_(forInfoDictionaryKey: String): Any? {
        val context = ProcessInfo.processInfo.androidContext
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return when (forInfoDictionaryKey) {
            "CFBundleShortVersionString" -> info.versionName
            "CFBundleVersion" -> info.longVersionCode.toString()
            else -> null
        }
    }

    companion object {
        val main = Bundle()
    }
}

class ProcessInfo private constructor() {
    /** The application that the program runs in, as Android (or Robolectric) set it up. */
    val androidContext: Context
        get() = android.app.ActivityThread.currentApplication()

    companion object {
        val processInfo = ProcessInfo()
    }
}
