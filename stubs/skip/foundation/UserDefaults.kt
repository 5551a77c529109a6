// Stand-in for skip.foundation (Skip's Foundation layer): UserDefaults on the app's SharedPreferences "defaults".
package skip.foundation

import android.content.Context
import android.content.SharedPreferences
import skip.lib.Dictionary
import skip.lib.Tuple2

/**
 * Booleans, strings and integers are kept as SharedPreferences' own types (so Android code reading the same file sees them);
 * doubles, data and dates as strings behind a marker.
 */
class UserDefaults private constructor(private val name: String) {
    private val preferences: SharedPreferences
        get() = ProcessInfo.processInfo.androidContext.getSharedPreferences(name, Context.MODE_PRIVATE)

    private val registered = HashMap<String, Any>()

    fun register(defaults: Dictionary<String, Any>) {
        for ((key, value) in defaults) registered[key] = value
    }

    fun set(value: Any?, forKey: String) {
        val editor = preferences.edit()
        // Values of any type not listed here, arrays and dictionaries among them, throw, unlike
        // Foundation, which also stores arrays and dictionaries of property-list values.
        when (value) {
            null -> editor.remove(forKey)
            is Boolean -> editor.putBoolean(forKey, value)
            is String -> editor.putString(forKey, value)
            is Int -> editor.putLong(forKey, value.toLong())
            is Long -> editor.putLong(forKey, value)
            is Double -> editor.putString(forKey, doubleMarker + value)
            is Float -> editor.putString(forKey, doubleMarker + value.toDouble())
            is Data -> editor.putString(forKey, dataMarker + value.base64EncodedString())
            is Date -> editor.putString(forKey, dateMarker + value.timeIntervalSince1970)
            else -> throw IllegalArgumentException("UserDefaults cannot store " + value::class)
        }
        editor.apply()
        NotificationCenter.default.post(didChangeNotification, this)
    }

    fun removeObject(forKey: String) = set(null, forKey)

    fun object_(forKey: String): Any? = preferences.all[forKey]?.let(::decoded) ?: registered[forKey]

    fun string(forKey: String): String? = when (val value = object_(forKey)) {
        is String -> value
        is Long, is Double, is Boolean -> value.toString()
        else -> null
    }

    fun data(forKey: String): Data? = object_(forKey) as? Data

    fun bool(forKey: String): Boolean = when (val value = object_(forKey)) {
        is Boolean -> value
        is Number -> value.toDouble() != 0.0
        is String -> value.lowercase() in setOf("true", "yes", "1")
        else -> false
    }

    fun integer(forKey: String): Int = when (val value = object_(forKey)) {
        is Boolean -> if (value) 1 else 0
        is Number -> value.toInt()
        is String -> value.toDoubleOrNull()?.toInt() ?: 0
        else -> 0
    }

    fun double_(forKey: String): Double = when (val value = object_(forKey)) {
        is Boolean -> if (value) 1.0 else 0.0
        is Number -> value.toDouble()
        is String -> value.toDoubleOrNull() ?: 0.0
        else -> 0.0
    }

    fun dictionaryRepresentation(): Dictionary<String, Any> {
        val values = HashMap<String, Any>(registered)
        for ((key, value) in preferences.all) value?.let { values[key] = decoded(it) }
        return Dictionary(values.map { Tuple2(it.key, it.value) })
    }

    private fun decoded(stored: Any): Any = when {
        stored is Int -> stored.toLong()
        stored !is String -> stored
        stored.startsWith(doubleMarker) -> stored.substring(doubleMarker.length).toDouble()
        stored.startsWith(dataMarker) -> Data(stored.substring(dataMarker.length))
        stored.startsWith(dateMarker) -> Date(stored.substring(dateMarker.length).toDouble())
        else -> stored
    }

    companion object {
        private const val doubleMarker = "\u0001double:"
        private const val dataMarker = "\u0001data:"
        private const val dateMarker = "\u0001date:"

        val standard = UserDefaults("defaults")
        val didChangeNotification = Notification.Name("NSUserDefaultsDidChangeNotification")
    }
}
