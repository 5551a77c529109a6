/*
 * Computes the start and end of any occurrence index of a recurring tournament. effectiveRule
 * picks the rule, isValid checks it against the anchor date, and occurrenceDates turns an index
 * into a target day with targetDate, then rebuilds the anchor's times on that day with java.time
 * in the calendar's zone. Bad zones, impossible dates, daylight-saving gaps and overflow all come
 * back as null, not as exceptions. Dates cross between skip Date and java.time through epoch
 * milliseconds.
 */
package tetris.blitz.android

import java.time.DateTimeException
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlin.math.roundToLong
import skip.foundation.Calendar
import skip.foundation.Date

/**
 * Occurrence dates of a recurring tournament in its calendar's time zone. Occurrence 0 is the anchor
 * (the tournament's own start and end); later ones keep the anchor's wall-clock times, and hourly
 * series step in absolute hours.
 */
internal class TournamentRecurrenceSchedule {
    internal class OccurrenceDates(val start: Date, val end: Date)

    companion object {
        /**
         * Besides capping the index, this bounds the yearly loop (four times this many years) and
         * the monthly day loop.
         */
        internal val maximumOccurrenceCount = 100000

        /**
         * A stored rule is canonicalized and used; without one, a rule is built from the frequency
         * and the anchor date.
         */
        internal fun effectiveRule(frequency: TournamentRecurrenceFrequency, rule: TournamentRecurrenceRule?, startDate: Date, calendar: Calendar): TournamentRecurrenceRule? =
            rule?.canonicalized() ?: TournamentRecurrenceRule.legacyDefault(for_ = frequency, anchor = startDate, calendar = calendar)

        /** Each frequency allows only its own fields, and the anchor date must itself be an occurrence. */
        internal fun isValid(frequency: TournamentRecurrenceFrequency, rule: TournamentRecurrenceRule, startDate: Date, calendar: Calendar): Boolean {
            if (rule.interval !in 1..TournamentRecurrenceRule.maximumInterval) return false
            // The anchor day is taken in the calendar's zone, so it can differ from the UTC day of
            // startDate.
            val anchor = zonedDateTime(startDate, calendar)?.toLocalDate() ?: return false
            val noMonthly = rule.monthlyMode == null && rule.monthDays.isEmpty && rule.ordinal == null && rule.ordinalWeekday == null
            return when (frequency) {
                TournamentRecurrenceFrequency.hourly, TournamentRecurrenceFrequency.daily, TournamentRecurrenceFrequency.yearly -> rule.weekdays.isEmpty && noMonthly
                // Weekday raw values are compared with ISO day numbers, 1 for Monday to 7 for
                // Sunday; an anchor on a Wednesday needs 3 in weekdays.
                TournamentRecurrenceFrequency.weekly -> !rule.weekdays.isEmpty && noMonthly && rule.weekdays.map { weekdayRawValue(it) }.contains(anchor.dayOfWeek.value)
                TournamentRecurrenceFrequency.monthly -> when (rule.monthlyMode) {
                    // For example, an anchor on the 15th with month days 1 and 15 is valid, and
                    // with only 1 and 20 it is not.
                    TournamentMonthlyRecurrenceMode.each -> rule.weekdays.isEmpty && rule.ordinal == null && rule.ordinalWeekday == null &&
                        !rule.monthDays.isEmpty && rule.monthDays.allSatisfy { it in 1..31 } && rule.monthDays.contains(anchor.dayOfMonth)
                    TournamentMonthlyRecurrenceMode.ordinalWeekday -> {
                        val ordinal = rule.ordinal
                        val weekday = rule.ordinalWeekday
                        rule.weekdays.isEmpty && rule.monthDays.isEmpty && ordinal != null && weekday != null &&
                            ordinalWeekdayDate(YearMonth.from(anchor), ordinal, weekday) == anchor
                    }
                    // A monthly rule with no mode never validates.
                    null -> false
                }
            }
        }

        internal fun occurrenceDates(startDate: Date, endDate: Date, frequency: TournamentRecurrenceFrequency, rule: TournamentRecurrenceRule, calendar: Calendar, at: Int): OccurrenceDates? {
            val index = at
            if (index !in 0 until maximumOccurrenceCount) return null
            // Index 0 returns the stored dates untouched, with no zone lookup.
            if (index == 0) return OccurrenceDates(startDate, endDate)
            if (frequency == TournamentRecurrenceFrequency.hourly) {
                // Hourly offsets are index times interval hours in seconds; index 3 with interval
                // 2 adds 21600 seconds. Absolute time is used, so daylight-saving changes shift
                // the wall-clock hour.
                val offset = index.toDouble() * rule.interval.toDouble() * 3600.0
                return OccurrenceDates(startDate.addingTimeInterval(offset), endDate.addingTimeInterval(offset))
            }
            return try {
                // An unknown zone identifier throws DateTimeException, which the catch below turns
                // into null.
                val zone = ZoneId.of(calendar.timeZone.identifier)
                val anchorStart = Instant.ofEpochMilli(milliseconds(startDate)).atZone(zone)
                val anchorEnd = Instant.ofEpochMilli(milliseconds(endDate)).atZone(zone)
                val anchor = anchorStart.toLocalDate()
                val target = targetDate(anchor, frequency, rule, index) ?: return null
                // The end moves by the same number of days as the start, so a tournament from
                // Friday 22:00 to Saturday 02:00 keeps ending on the following day.
                val dayOffset = ChronoUnit.DAYS.between(anchor, target)
                val start = exactZonedDateTime(LocalDateTime.of(target, anchorStart.toLocalTime()), zone) ?: return null
                val end = exactZonedDateTime(LocalDateTime.of(anchorEnd.toLocalDate().plusDays(dayOffset), anchorEnd.toLocalTime()), zone) ?: return null
                // A daylight-saving shift can put a rebuilt end at or before its start.
                if (!end.isAfter(start)) return null
                OccurrenceDates(date(start), date(end))
            } catch (_: DateTimeException) {
                null
            } catch (_: ArithmeticException) {
                null
            }
        }

        /**
         * Going through LocalDate carries day overflow into the next month or year.
         */
        fun offsetCivilDate(date: TournamentRecurrenceCivilDate, days: Int): TournamentRecurrenceCivilDate =
            civilDate(localDate(date).plusDays(days.toLong()))

        /** Days from an anchor weekday (1 = Monday ... 7 = Sunday) to this weekday in the same week. */
        fun occurrenceDate(weekday: TournamentRecurrenceWeekday, anchorWeekday: Int): Int = weekdayRawValue(weekday) - anchorWeekday

        fun weekdayRawValue(weekday: TournamentRecurrenceWeekday): Int = weekday.rawValue

        /**
         * Gives null for a number that names no weekday.
         */
        fun weekdayForNumber(number: Int): TournamentRecurrenceWeekday? = TournamentRecurrenceWeekday.init(rawValue = number)

        private fun targetDate(anchor: LocalDate, frequency: TournamentRecurrenceFrequency, rule: TournamentRecurrenceRule, index: Int): LocalDate? {
            val anchorCivil = civilDate(anchor)
            return when (frequency) {
                TournamentRecurrenceFrequency.hourly -> null
                // Interval 2 at index 3 lands 6 days after the anchor.
                TournamentRecurrenceFrequency.daily -> localDate(offsetCivilDate(anchorCivil, index * rule.interval))
                TournamentRecurrenceFrequency.weekly -> {
                    val anchorWeekday = anchor.dayOfWeek.value
                    val weekdays = rule.weekdays
                    // The first week holds the anchor weekday and those after it; later weeks cycle through all weekdays.
                    val firstWeek = weekdays.filter { weekdayRawValue(it) >= anchorWeekday }
                    // Weekdays are taken in stored order. With a Wednesday anchor, weekdays
                    // Monday, Wednesday and Friday, and interval 1: index 0 is day 0 and index 1
                    // is day 2. Index 2 has afterFirst 0, so it is 7 plus (1 minus 3) = day 5, the
                    // next Monday. Index 5 is 14 minus 2 = day 12.
                    val dayOffset = if (index < firstWeek.count) {
                        occurrenceDate(firstWeek[index], anchorWeekday)
                    } else {
                        val afterFirst = index - firstWeek.count
                        rule.interval * (afterFirst / weekdays.count + 1) * 7 + occurrenceDate(weekdays[afterFirst % weekdays.count], anchorWeekday)
                    }
                    localDate(offsetCivilDate(anchorCivil, dayOffset))
                }
                TournamentRecurrenceFrequency.monthly -> monthlyTargetDate(anchor, rule, index)
                TournamentRecurrenceFrequency.yearly -> {
                    var matched = 0
                    var yearOffset = 0
                    while (yearOffset < maximumOccurrenceCount * 4) {
                        val year = anchor.year.toLong() + yearOffset.toLong() * rule.interval
                        // Years outside 1 to 9999 give null rather than a date that cannot be
                        // built.
                        if (year !in 1L until 10000L) return null
                        val month = YearMonth.of(year.toInt(), anchor.monthValue)
                        // A year without the anchor day (February 29) is skipped without using an index.
                        if (month.isValidDay(anchor.dayOfMonth)) {
                            if (matched == index) return month.atDay(anchor.dayOfMonth)
                            matched += 1
                        }
                        yearOffset += 1
                    }
                    null
                }
            }
        }

        private fun monthlyTargetDate(anchor: LocalDate, rule: TournamentRecurrenceRule, index: Int): LocalDate? {
            if (rule.monthlyMode == TournamentMonthlyRecurrenceMode.each) {
                var remaining = index
                var monthOffset = 0
                while (monthOffset < maximumOccurrenceCount) {
                    val month = YearMonth.from(anchor).plusMonths(monthOffset.toLong() * rule.interval)
                    // In the anchor month only the anchor day and later count.
                    for (day in rule.monthDays) {
                        // With a 20 January anchor and days 10, 20 and 31: index 0 is 20 January,
                        // 1 is 31 January, 2 is 10 February and 3 is 20 February. 31 February is
                        // skipped, so 4 is 10 March.
                        if ((monthOffset == 0 && day < anchor.dayOfMonth) || !month.isValidDay(day)) continue
                        if (remaining == 0) return month.atDay(day)
                        remaining -= 1
                    }
                    monthOffset += 1
                }
                return null
            }
            val ordinal = rule.ordinal ?: return null
            val weekday = rule.ordinalWeekday ?: return null
            // Each index is one interval of months later, with exactly one date per month.
            return ordinalWeekdayDate(YearMonth.from(anchor).plusMonths(index.toLong() * rule.interval), ordinal, weekday)
        }

        /** The first to fourth, or the last, given weekday of a month; null when the month has no such day. */
        private fun ordinalWeekdayDate(month: YearMonth, ordinal: TournamentRecurrenceOrdinal, weekday: TournamentRecurrenceWeekday): LocalDate? {
            val isoWeekday = weekdayRawValue(weekday)
            if (ordinal == TournamentRecurrenceOrdinal.last) {
                val lastDay = month.atEndOfMonth()
                // Steps back from the month's last day; a month ending on Sunday (7) with Friday
                // (5) wanted goes back (7 minus 5 plus 7) mod 7 = 2 days.
                return lastDay.minusDays(((lastDay.dayOfWeek.value - isoWeekday + 7) % 7).toLong())
            }
            val firstWeekday = month.atDay(1).dayOfWeek.value
            // For a month starting on Wednesday (3), a Monday (1) with ordinal raw value 2 gives 1
            // plus 5 plus 7 = day 13.
            val day = 1 + (isoWeekday - firstWeekday + 7) % 7 + (ordinal.rawValue - 1) * 7
            return if (month.isValidDay(day)) month.atDay(day) else null
        }

        /** A wall-clock time in a daylight-saving gap has no instant. */
        private fun exactZonedDateTime(local: LocalDateTime, zone: ZoneId): ZonedDateTime? {
            // In a gap there is no valid offset, so the result is null; in an overlap the first
            // listed offset is used.
            val offset = zone.rules.getValidOffsets(local).firstOrNull() ?: return null
            return ZonedDateTime.ofLocal(local, zone, offset)
        }

        private fun zonedDateTime(date: Date, calendar: Calendar): ZonedDateTime? = try {
            Instant.ofEpochMilli(milliseconds(date)).atZone(ZoneId.of(calendar.timeZone.identifier))
        } catch (_: DateTimeException) {
            null
        }

        private fun civilDate(date: LocalDate) = TournamentRecurrenceCivilDate(date.year, date.monthValue, date.dayOfMonth)

        private fun localDate(date: TournamentRecurrenceCivilDate): LocalDate = LocalDate.of(date.year, date.month, date.day)

        /**
         * Rounds to the nearest millisecond so that fractional seconds are kept.
         */
        private fun milliseconds(date: Date): Long = (date.timeIntervalSince1970 * 1000.0).roundToLong()

        /**
         * Converts back to seconds since 1970 as a Double, which is how Date stores time.
         */
        private fun date(dateTime: ZonedDateTime): Date = Date(timeIntervalSince1970 = dateTime.toInstant().toEpochMilli().toDouble() / 1000.0)
    }
}
