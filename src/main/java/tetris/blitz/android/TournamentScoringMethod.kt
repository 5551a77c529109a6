/*
 * Lists the tournament scoring methods, each identified by a raw string that also serves as its id
 * and as its encoded single value. init(rawValue) turns a string back into a case, and init(from)
 * is the decoding entry point. For each case, title supplies a display label, and
 * formattedObjectiveValue renders a score for it. Two cases, highestMultiplier and secondsPlayed,
 * treat the score as thousandths and print it as a decimal with a suffix, while the other cases
 * use the library's plain number formatting.
 */
package tetris.blitz.android

import skip.foundation.formatted
import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.Identifiable
import skip.lib.RawRepresentable
import skip.lib.arrayOf
import skip.lib.dropFirst
import skip.lib.dropLast
import skip.lib.hasSuffix
import skip.lib.isEmpty
import skip.lib.max
import skip.ui.fd

enum class TournamentScoringMethod(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CaseIterable, Codable, Identifiable<String>, RawRepresentable<String> {
    pureScore("pureScore"),
    powerupsActivated("powerupsActivated"),
    linesCleared("linesCleared"),
    tSpins("tSpins"),
    singleLineClears("singleLineClears"),
    doubleLineClears("doubleLineClears"),
    tripleLineClears("tripleLineClears"),
    quadLineClears("quadLineClears"),
    quadPlusLineClears("quadPlusLineClears"),
    highestMultiplier("highestMultiplier"),
    piecesDropped("piecesDropped"),
    secondsPlayed("secondsPlayed");

    /**
     * Writes only the raw string as a single value, with no keyed wrapper, so the encoded form is
     * the same text that init(rawValue) accepts.
     */
    override fun encode(to: Encoder) {
        val container = to.singleValueContainer()
        container.encode(rawValue)
    }

    /**
     * For highestMultiplier, 12340 gives "12.34×", and for secondsPlayed it gives "12.34 s"; for
     * any other case, value is passed to formatted() unchanged.
     */
    internal fun formattedObjectiveValue(value: Long): String {
        // These two cases read value as thousandths; negative input is clamped to 0, so -5 renders
        // as "0 s" or "0×".
        if (this == TournamentScoringMethod.highestMultiplier || this == TournamentScoringMethod.secondsPlayed) {
            val nonNegativeValue = max(0, value)
            // Adding 1000 before dropping the first character pads the remainder to exactly three
            // digits, keeping leading zeros: 7 becomes "1007", then "007", giving 0.007, and 340
            // becomes "340".
            var milliseconds = ((nonNegativeValue % 1000) + 1000).toString().dropFirst()
            // Trailing zeros are stripped, so 340 becomes "34"; a whole value such as 5000 leaves
            // an empty string, and the decimal point is omitted to give "5 s".
            while (milliseconds.hasSuffix("0")) milliseconds = milliseconds.dropLast()
            return "${nonNegativeValue / 1000}${if (milliseconds.isEmpty) "" else ".${milliseconds}"}${if (this == TournamentScoringMethod.highestMultiplier) "×" else " s"}"
        }
        return value.formatted()
    }

    /**
     * Gives the display label for each case; it has no link to rawValue, so changing a label does
     * not change encoding.
     */
    internal val title: String get() {
        when (this) {
            TournamentScoringMethod.pureScore -> return "Pure Score"
            TournamentScoringMethod.powerupsActivated -> return "Score by Powerups Activated"
            TournamentScoringMethod.linesCleared -> return "Score by Lines Cleared"
            TournamentScoringMethod.tSpins -> return "Score by T-Spins"
            TournamentScoringMethod.singleLineClears -> return "Most Singles"
            TournamentScoringMethod.doubleLineClears -> return "Most Doubles"
            TournamentScoringMethod.tripleLineClears -> return "Most Triples"
            TournamentScoringMethod.quadLineClears -> return "Most Quads"
            TournamentScoringMethod.quadPlusLineClears -> return "Most Quad+ Clears"
            TournamentScoringMethod.highestMultiplier -> return "Highest Multiplier"
            TournamentScoringMethod.piecesDropped -> return "Most Tetrominos Dropped"
            TournamentScoringMethod.secondsPlayed -> return "Most Seconds Played"
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Ties identity to the raw string, so the id matches the encoded form and init(rawValue)
     * accepts it.
     */
    override val id: String
        get() = rawValue

    companion object: CaseIterableCompanion<TournamentScoringMethod>, DecodableCompanion<TournamentScoringMethod> {
        /**
         * The cases are listed in declaration order. A new case must be added here, in
         * init(rawValue) and in title.
         */
        override val allCases: Array<TournamentScoringMethod>
            get() = arrayOf(TournamentScoringMethod.pureScore, TournamentScoringMethod.powerupsActivated, TournamentScoringMethod.linesCleared, TournamentScoringMethod.tSpins, TournamentScoringMethod.singleLineClears, TournamentScoringMethod.doubleLineClears, TournamentScoringMethod.tripleLineClears, TournamentScoringMethod.quadLineClears, TournamentScoringMethod.quadPlusLineClears, TournamentScoringMethod.highestMultiplier, TournamentScoringMethod.piecesDropped, TournamentScoringMethod.secondsPlayed)

        /**
         * Matching is exact and case-sensitive; an unknown or differently cased string gives null
         * rather than an error.
         */
        fun init(rawValue: String): TournamentScoringMethod? {
            return when (rawValue) {
                "pureScore" -> TournamentScoringMethod.pureScore
                "powerupsActivated" -> TournamentScoringMethod.powerupsActivated
                "linesCleared" -> TournamentScoringMethod.linesCleared
                "tSpins" -> TournamentScoringMethod.tSpins
                "singleLineClears" -> TournamentScoringMethod.singleLineClears
                "doubleLineClears" -> TournamentScoringMethod.doubleLineClears
                "tripleLineClears" -> TournamentScoringMethod.tripleLineClears
                "quadLineClears" -> TournamentScoringMethod.quadLineClears
                "quadPlusLineClears" -> TournamentScoringMethod.quadPlusLineClears
                "highestMultiplier" -> TournamentScoringMethod.highestMultiplier
                "piecesDropped" -> TournamentScoringMethod.piecesDropped
                "secondsPlayed" -> TournamentScoringMethod.secondsPlayed
                else -> null
            }
        }

        /**
         * Decoding forwards to the Decoder constructor and may throw ErrorException.
         */
        @Throws(ErrorException::class)
        override fun init(from: Decoder): TournamentScoringMethod = TournamentScoringMethod(from = from)
    }
}
