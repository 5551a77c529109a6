/*
 * Describes a recurrence by interval, weekdays, optional monthly mode, month days and optional
 * ordinal weekday.
 */
package tetris.blitz.android

data class NativeTournamentRecurrenceRule(
    val interval: Int,
    val weekdays: List<Int>,
    val monthlyMode: String?,
    val monthDays: List<Int>,
    val ordinal: Int?,
    val ordinalWeekday: Int?,
)
