/*
 * Defines weekdays numbered Monday 1 to Sunday 7 and converts them to and from a calendar
 * numbering where Sunday is 1 and Saturday is 7. Cases are coded as the bare integer, and the
 * companion parses raw values and lists the week from Monday.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Identifiable
import skip.lib.RawRepresentable
import skip.lib.arrayOf

internal enum class TournamentRecurrenceWeekday(override val rawValue: Int, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CaseIterable, Codable, Identifiable<Int>, RawRepresentable<Int> {
    monday(1),
    tuesday(2),
    wednesday(3),
    thursday(4),
    friday(5),
    saturday(6),
    sunday(7);

    /**
     * Encodes the Monday-first raw number, not the calendarWeekday value.
     */
    override fun encode(to: Encoder) {
        val container = to.singleValueContainer()
        container.encode(rawValue)
    }

    /**
     * Shifts to Sunday-first numbering: sunday (7) becomes 1, and every other day adds one, e.g.
     * friday (5) becomes 6.
     */
    internal val calendarWeekday: Int
        get() {
            if (rawValue == 7) {
                return 1
            }
            return rawValue + 1
        }

    companion object: CaseIterableCompanion<TournamentRecurrenceWeekday>, DecodableCompanion<TournamentRecurrenceWeekday> {

        /**
         * Inverse of calendarWeekday: calendar 1 becomes 7 (sunday) and any other n becomes n-1,
         * e.g. 3 becomes tuesday (2); the result is nullable.
         */
        internal fun fromCalendarWeekday(calendarWeekday: Int): TournamentRecurrenceWeekday? {
            return TournamentRecurrenceWeekday(if (calendarWeekday == 1) 7 else calendarWeekday - 1)
        }

        /**
         * Accepts only 1 through 7; 0, 8 or any other integer returns null.
         */
        fun init(rawValue: Int): TournamentRecurrenceWeekday? {
            return when (rawValue) {
                1 -> tetris.blitz.android.TournamentRecurrenceWeekday.monday
                2 -> tetris.blitz.android.TournamentRecurrenceWeekday.tuesday
                3 -> tetris.blitz.android.TournamentRecurrenceWeekday.wednesday
                4 -> tetris.blitz.android.TournamentRecurrenceWeekday.thursday
                5 -> tetris.blitz.android.TournamentRecurrenceWeekday.friday
                6 -> tetris.blitz.android.TournamentRecurrenceWeekday.saturday
                7 -> tetris.blitz.android.TournamentRecurrenceWeekday.sunday
                else -> null
            }
        }

        /**
         * Ordered monday through sunday, so iteration starts the week on Monday.
         */
        @Suppress("NAME_SHADOWING")
        override val allCases: Array<TournamentRecurrenceWeekday>
            get() = arrayOf(tetris.blitz.android.TournamentRecurrenceWeekday.monday, tetris.blitz.android.TournamentRecurrenceWeekday.tuesday, tetris.blitz.android.TournamentRecurrenceWeekday.wednesday, tetris.blitz.android.TournamentRecurrenceWeekday.thursday, tetris.blitz.android.TournamentRecurrenceWeekday.friday, tetris.blitz.android.TournamentRecurrenceWeekday.saturday, tetris.blitz.android.TournamentRecurrenceWeekday.sunday)

        override fun init(from: Decoder): TournamentRecurrenceWeekday = TournamentRecurrenceWeekday(from = from)
    }

    override val id: Int
        get() = rawValue
}
