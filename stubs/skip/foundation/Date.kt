// Stand-in for skip.foundation (Skip's Foundation layer): Date, TimeInterval, DispatchTime's now, formatted(), Calendar, TimeZone, Locale, DateFormatter.
package skip.foundation

import android.os.SystemClock

typealias TimeInterval = Double

/** Swift's TimeInterval(x) conversion; a typealias of Double has no callable constructor in Kotlin. */
fun TimeInterval(value: Number): TimeInterval = value.toDouble()

/** Wall clock that moves with Android's elapsed-realtime clock (so Robolectric's clock drives it), anchored at the JVM's wall time. */
internal object WallClock {
    private val anchor: LongArray? = try {
        longArrayOf(System.currentTimeMillis(), SystemClock.elapsedRealtime())
    } catch (_: Throwable) {
        null
    }

    fun millis(): Long = anchor?.let { it[0] + SystemClock.elapsedRealtime() - it[1] } ?: System.currentTimeMillis()
}

/** Seconds of the monotonic uptime clock that the main Looper schedules by (DispatchTime.now()). */
fun Double.Companion.now(): Double = SystemClock.uptimeMillis() / 1000.0

class Date(val timeIntervalSince1970: Double = WallClock.millis() / 1000.0) : Comparable<Date>, skip.lib.MutableStruct {
    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    override fun scopy(): skip.lib.MutableStruct = Date(timeIntervalSince1970)

    val timeIntervalSinceReferenceDate: Double
        get() = timeIntervalSince1970 - referenceDateOffset

    val timeIntervalSinceNow: Double
        get() = timeIntervalSince(Date())

    fun timeIntervalSince(date: Date): Double = timeIntervalSince1970 - date.timeIntervalSince1970

    fun addingTimeInterval(timeInterval: Double): Date = Date(timeIntervalSince1970 + timeInterval)

    override fun compareTo(other: Date): Int = timeIntervalSince1970.compareTo(other.timeIntervalSince1970)
    override fun equals(other: Any?): Boolean = other is Date && other.timeIntervalSince1970 == timeIntervalSince1970
    override fun hashCode(): Int = timeIntervalSince1970.hashCode()
    override fun toString(): String {
        val format = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss '+0000'", java.util.Locale.US)
        format.timeZone = java.util.TimeZone.getTimeZone("UTC")
        return format.format(java.util.Date(millis))
    }

    internal val millis: Long
        get() = Math.round(timeIntervalSince1970 * 1000.0)

    fun formatted(date: FormatStyle.DateStyle, time: FormatStyle.TimeStyle): String {
        val day = java.text.DateFormat.getDateInstance(date.style).format(java.util.Date(millis))
        return day + ", " + java.text.DateFormat.getTimeInstance(time.style).format(java.util.Date(millis))
    }

    class FormatStyle {
        class DateStyle private constructor(internal val style: Int) {
            companion object {
                val abbreviated = DateStyle(java.text.DateFormat.MEDIUM)
            }
        }

        class TimeStyle private constructor(internal val style: Int) {
            companion object {
                val shortened = TimeStyle(java.text.DateFormat.SHORT)
            }
        }
    }

    companion object {
        internal const val referenceDateOffset = 978307200.0

        val now: Date
            get() = Date()
        val distantPast = Date(-62135769600.0)
        val distantFuture = Date(64092211200.0)
    }
}

private fun groupedNumber(value: Number): String = java.text.NumberFormat.getInstance().format(value)

fun Int.formatted(): String = groupedNumber(this)
fun Long.formatted(): String = groupedNumber(this)
fun Double.formatted(): String = groupedNumber(this)

class TimeZone internal constructor(internal val platformValue: java.util.TimeZone) {
    // For 3600 seconds the identifier is GMT+01:00, where Foundation names the zone GMT+0100.
    constructor(secondsFromGMT: Int) : this(java.util.SimpleTimeZone(secondsFromGMT * 1000, if (secondsFromGMT == 0) "GMT" else "GMT" + String.format("%+03d:%02d", secondsFromGMT / 3600, Math.abs(secondsFromGMT) / 60 % 60)))
    /** Foundation's init(identifier:) returns nil for an unknown zone: here that is a NullReturnException. */
    constructor(identifier: String) : this(java.util.TimeZone.getTimeZone(try { java.time.ZoneId.of(identifier) } catch (_: java.time.DateTimeException) { throw skip.lib.NullReturnException() }))

    val identifier: String
        get() = platformValue.id

    override fun equals(other: Any?): Boolean = other is TimeZone && other.platformValue == platformValue
    override fun hashCode(): Int = platformValue.hashCode()
}

class Locale(identifier: String) {
    internal val platformValue: java.util.Locale = identifier.split('_', '-').let { parts ->
        java.util.Locale(parts[0], parts.getOrElse(1) { "" }, parts.getOrElse(2) { "" })
    }
}

class Calendar(val identifier: Identifier) {
    var timeZone: TimeZone = TimeZone(java.util.TimeZone.getDefault())

    enum class Identifier { gregorian }

    enum class Component(internal val field: Int) {
        weekday(java.util.Calendar.DAY_OF_WEEK),
    }

    internal fun platformCalendar(date: Date): java.util.GregorianCalendar {
        val calendar = java.util.GregorianCalendar(timeZone.platformValue)
        calendar.timeInMillis = date.millis
        return calendar
    }

    /** Weekdays count from 1 (Sunday) in both Foundation and java.util.Calendar. */
    fun component(component: Component, from: Date): Int = platformCalendar(from).get(component.field)
}

class DateFormatter {
    var dateFormat: String = ""
    var locale: Locale? = null
    var timeZone: TimeZone? = null
    var isLenient = true

    private fun platformFormat(): java.text.SimpleDateFormat {
        // SimpleDateFormat reads the pattern, not the Unicode TR35 rules Foundation follows, so u
        // gives the day of the week rather than the year, and e or c throw
        // IllegalArgumentException.
        val format = java.text.SimpleDateFormat(dateFormat, locale?.platformValue ?: java.util.Locale.getDefault())
        timeZone?.let { format.timeZone = it.platformValue }
        format.isLenient = isLenient
        return format
    }

    fun date(from: String): Date? {
        val position = java.text.ParsePosition(0)
        val parsed = platformFormat().parse(from, position) ?: return null
        if (position.index != from.length) return null
        return Date(parsed.time / 1000.0)
    }
}
