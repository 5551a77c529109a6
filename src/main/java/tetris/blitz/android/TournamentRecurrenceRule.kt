/*
 * Models a tournament's repeat pattern as a copy-on-write value: an optional end time in
 * milliseconds, an interval, a weekday list, an optional monthly mode with month days or an
 * ordinal plus weekday. Every property setter wraps its write in willmutate and didmutate so the
 * MutableStruct machinery sees each change, and scopy builds copies through the private copy
 * constructor. The primary constructor deduplicates and sorts both arrays, but decoding and plain
 * assignment do not, so canonicalized rebuilds a rule through that constructor to restore the
 * sorted form. Encoding and decoding share CodingKeys and omit null optionals.
 */
package tetris.blitz.android

import java.util.ArrayList
import skip.foundation.Calendar
import skip.foundation.Date
import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Hasher
import skip.lib.MutableStruct
import skip.lib.RawRepresentable
import skip.lib.Set
import skip.lib.arrayOf
import skip.lib.sref

internal class TournamentRecurrenceRule : Codable, MutableStruct {
    /**
     * Null means no end; encode skips the key when null, and decoding yields null when the key is
     * absent.
     */
    internal var repeatEndMilliseconds: Long?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Defaults to 1. Neither the setter nor the constructors check the value, and maximumInterval
     * is not consulted anywhere in this class.
     */
    internal var interval: Int
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Assigning here, or through withWeekdays, stores the array as given: duplicates and order are
     * kept, because only the primary constructor normalizes.
     */
    internal var weekdays: Array<TournamentRecurrenceWeekday>
        get() = field.sref(TournamentRecurrenceRuleInvoker(0, this) as (Array<TournamentRecurrenceWeekday>) -> Unit)
        set(newValue) {
            // The incoming array is passed through sref before the mutation hooks run, so the
            // stored value is what didmutate reports.
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }

    internal var monthlyMode: TournamentMonthlyRecurrenceMode?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Values are stored as plain Ints with no range check on the day numbers; like weekdays, only
     * the primary constructor sorts and deduplicates them.
     */
    internal var monthDays: Array<Int>
        get() = field.sref(TournamentRecurrenceRuleInvoker(1, this) as (Array<Int>) -> Unit)
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * ordinal and ordinalWeekday are independent optionals; nothing here requires both to be set
     * together or in step with monthlyMode.
     */
    internal var ordinal: TournamentRecurrenceOrdinal?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    internal var ordinalWeekday: TournamentRecurrenceWeekday?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Returns a new rule and leaves this one untouched. For example, a decoded monthDays of [20,
     * 5, 20] comes back as [5, 20], and weekdays likewise lose repeats and are ordered by raw
     * value.
     */
    internal fun canonicalized(): TournamentRecurrenceRule {
        return TournamentRecurrenceRule(repeatEndMilliseconds, interval, weekdays, monthlyMode, monthDays, ordinal, ordinalWeekday)
    }

    /**
     * With no arguments this yields interval 1, empty arrays and every optional null, which is
     * exactly what legacyDefault returns for daily.
     */
    constructor(repeatEndMilliseconds: Long? = null, interval: Int = 1, weekdays: Array<TournamentRecurrenceWeekday> = arrayOf(), monthlyMode: TournamentMonthlyRecurrenceMode? = null, monthDays: Array<Int> = arrayOf(), ordinal: TournamentRecurrenceOrdinal? = null, ordinalWeekday: TournamentRecurrenceWeekday? = null) {
        this.repeatEndMilliseconds = repeatEndMilliseconds
        this.interval = interval
        // Remove duplicates and order by raw value
        this.weekdays = Array(Set(weekdays)).sorted { a, b -> compareWeekdays(a, b) }
        this.monthlyMode = monthlyMode
        // Sorted numerically ascending, e.g. [15, 1, 15] becomes [1, 15].
        this.monthDays = Array(Set(monthDays)).sorted()
        this.ordinal = ordinal
        this.ordinalWeekday = ordinalWeekday
    }

    @Suppress("NAME_SHADOWING")
    constructor(from: Decoder) {
        // interval and both nested arrays are required keys; decoding fails if any is missing,
        // while the four optionals may be absent.
        val container = from.container(keyedBy = CodingKeys::class)
        repeatEndMilliseconds = container.decodeIfPresent(Long::class, forKey = CodingKeys.repeatEndMilliseconds)
        interval = container.decode(Int::class, forKey = CodingKeys.interval)
        val weekdaysContainer = container.nestedUnkeyedContainer(forKey = CodingKeys.weekdays)
        val weekdaysList = ArrayList<TournamentRecurrenceWeekday>()
        // Elements are read one at a time until the unkeyed container reports its end, keeping the
        // stored order with no deduplication.
        while (!weekdaysContainer.isAtEnd) {
            weekdaysList.add(weekdaysContainer.decode(TournamentRecurrenceWeekday::class))
        }
        weekdays = Array(weekdaysList, true)
        monthlyMode = container.decodeIfPresent(TournamentMonthlyRecurrenceMode::class, forKey = CodingKeys.monthlyMode)
        val monthDaysContainer = container.nestedUnkeyedContainer(forKey = CodingKeys.monthDays)
        val monthDaysList = ArrayList<Int>()
        while (!monthDaysContainer.isAtEnd) {
            monthDaysList.add(monthDaysContainer.decode(Int::class))
        }
        monthDays = Array(monthDaysList, true)
        // The Swift-style case ordinal_ still reads and writes the JSON key "ordinal".
        ordinal = container.decodeIfPresent(TournamentRecurrenceOrdinal::class, forKey = CodingKeys.ordinal_)
        ordinalWeekday = container.decodeIfPresent(TournamentRecurrenceWeekday::class, forKey = CodingKeys.ordinalWeekday)
    }

    /**
     * Arrays are always written, even when empty, because the decoder requires their keys;
     * optionals use encodeIfPresent to mirror decodeIfPresent.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encodeIfPresent(repeatEndMilliseconds, forKey = CodingKeys.repeatEndMilliseconds)
        container.encode(interval, forKey = CodingKeys.interval)
        container.encode(weekdays, forKey = CodingKeys.weekdays)
        container.encodeIfPresent(monthlyMode, forKey = CodingKeys.monthlyMode)
        container.encode(monthDays, forKey = CodingKeys.monthDays)
        container.encodeIfPresent(ordinal, forKey = CodingKeys.ordinal_)
        container.encodeIfPresent(ordinalWeekday, forKey = CodingKeys.ordinalWeekday)
    }

    /**
     * Compares all seven properties, including the arrays exactly as stored, so a rule decoded
     * without canonicalizing may differ from its canonical form.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is TournamentRecurrenceRule) return false
        return repeatEndMilliseconds == other.repeatEndMilliseconds && interval == other.interval && weekdays == other.weekdays && monthlyMode == other.monthlyMode && monthDays == other.monthDays && ordinal == other.ordinal && ordinalWeekday == other.ordinalWeekday
    }

    /**
     * Starts from 1 and folds in the same seven properties that equals compares, so equal rules
     * produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, repeatEndMilliseconds)
        result = Hasher.combine(result, interval)
        result = Hasher.combine(result, weekdays)
        result = Hasher.combine(result, monthlyMode)
        result = Hasher.combine(result, monthDays)
        result = Hasher.combine(result, ordinal)
        result = Hasher.combine(result, ordinalWeekday)
        return result
    }

    private constructor(copy: MutableStruct) {
        // The cast throws if scopy is ever handed a different MutableStruct type.
        @Suppress("NAME_SHADOWING") val copy = copy as TournamentRecurrenceRule
        repeatEndMilliseconds = copy.repeatEndMilliseconds
        interval = copy.interval
        weekdays = copy.weekdays
        monthlyMode = copy.monthlyMode
        monthDays = copy.monthDays
        ordinal = copy.ordinal
        ordinalWeekday = copy.ordinalWeekday
    }

    /**
     * Declared to satisfy MutableStruct; nothing in this class reads them directly.
     */
    override var supdate: ((Any) -> Unit)? = null

    override var smutatingcount = 0

    override fun scopy(): MutableStruct = TournamentRecurrenceRule(this as MutableStruct)

    /**
     * init returns null for any name outside the seven listed keys.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null) : CodingKey, RawRepresentable<String> {
        repeatEndMilliseconds("repeatEndMilliseconds"),
        interval("interval"),
        weekdays("weekdays"),
        monthlyMode("monthlyMode"),
        monthDays("monthDays"),
        ordinal_("ordinal"),
        ordinalWeekday("ordinalWeekday");

        companion object {
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "repeatEndMilliseconds" -> CodingKeys.repeatEndMilliseconds
                    "interval" -> CodingKeys.interval
                    "weekdays" -> CodingKeys.weekdays
                    "monthlyMode" -> CodingKeys.monthlyMode
                    "monthDays" -> CodingKeys.monthDays
                    "ordinal" -> CodingKeys.ordinal_
                    "ordinalWeekday" -> CodingKeys.ordinalWeekday
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<TournamentRecurrenceRule> {
        @JvmStatic
        fun compareWeekdays(a: TournamentRecurrenceWeekday, b: TournamentRecurrenceWeekday): Boolean = a.rawValue < b.rawValue

        /**
         * Not referenced by any code in this class.
         */
        internal val maximumInterval = 999

        override fun init(from: Decoder): TournamentRecurrenceRule = TournamentRecurrenceRule(from = from)

        /**
         * Lets CodingKeys(rawValue) be written like a constructor; it forwards to CodingKeys.init
         * and returns null for unknown names.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)

        @JvmStatic
        fun withWeekdays(rule: TournamentRecurrenceRule, weekdays: Array<TournamentRecurrenceWeekday>): Unit? {
            rule.weekdays = weekdays
            return Unit
        }

        @JvmStatic
        fun withMonthDays(rule: TournamentRecurrenceRule, monthDays: Array<Int>): Unit? {
            rule.monthDays = monthDays
            return Unit
        }

        /**
         * Builds a rule for the given frequency. Hourly, monthly and yearly give null, and daily
         * gives the all-default rule. Weekly reads the anchor's weekday component in the supplied
         * calendar: if that value is 3 and fromCalendarWeekday(3) maps to a weekday, the result
         * holds only that weekday; if the mapping fails, it returns null.
         */
        internal fun legacyDefault(for_: TournamentRecurrenceFrequency, anchor: Date, calendar: Calendar): TournamentRecurrenceRule? {
            when (for_) {
                TournamentRecurrenceFrequency.hourly -> return null
                TournamentRecurrenceFrequency.daily -> return TournamentRecurrenceRule()
                TournamentRecurrenceFrequency.weekly -> {
                    val weekday = TournamentRecurrenceWeekday.fromCalendarWeekday(calendar.component(Calendar.Component.weekday, from = anchor))
                    if (weekday == null) return null
                    return TournamentRecurrenceRule(weekdays = arrayOf(weekday))
                }
                TournamentRecurrenceFrequency.monthly, TournamentRecurrenceFrequency.yearly -> return null
            }
        }
    }
}
