// Stand-in for skip.foundation (Skip's Foundation layer): SkipLogger, NSError, LocalizedError, LocalizedStringResource, NSLocalizedString.
package skip.foundation

import android.util.Log
import skip.lib.Dictionary
import skip.lib.Error

class SkipLogger(val subsystem: String, val category: String) {
    fun debug(message: String) {
        Log.d(category, message)
    }

    fun info(message: String) {
        Log.i(category, message)
    }
}

const val NSLocalizedDescriptionKey = "NSLocalizedDescription"

class NSError(val domain: String, val code: Int, val userInfo: Dictionary<String, Any> = Dictionary()) : Exception(), Error {
    override val localizedDescription: String
        get() = userInfo[NSLocalizedDescriptionKey] as? String ?: "The operation couldn’t be completed. ($domain error $code.)"

    override val message: String
        get() = localizedDescription
}

interface LocalizedError : Error {
    override val localizedDescription: String
        get() = errorDescription ?: super.localizedDescription
    val errorDescription: String?
        get() = null
    val failureReason: String?
        get() = null
    val helpAnchor: String?
        get() = null
    val recoverySuggestion: String?
        get() = null
}

/** A string to show; with no string tables in the app its key is its text. */
class LocalizedStringResource(val key: String) {
    override fun toString(): String = key
}

/**
 * Gives back the key as it is, ignoring bundle and comment, unlike Foundation, which looks the key
 * up in the bundle's string tables.
 */
@Suppress("UNUSED_PARAMETER")
fun NSLocalizedString(key: String, bundle: Bundle? = null, comment: String): String = key
