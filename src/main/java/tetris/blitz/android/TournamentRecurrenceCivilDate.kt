/*
 * Holds a year, month and day, with equality and hashing over all three fields, so equal dates act
 * as equal keys.
 */
package tetris.blitz.android

internal class TournamentRecurrenceCivilDate (
    internal val year: Int,
    internal val month: Int,
    internal val day: Int
) {
    override fun equals(other: Any?): Boolean {
        if (other !is TournamentRecurrenceCivilDate) {
            return false
        }
        return year == other.year && month == other.month && day == other.day
    }

    /**
     * Example: 2024, 3, 5 gives (2024*31+3)*31+5 = 1945162.
     */
    override fun hashCode(): Int {
        return (year * 31 + month) * 31 + day
    }
}
