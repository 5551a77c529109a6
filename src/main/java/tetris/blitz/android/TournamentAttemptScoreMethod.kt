/*
 * Lists the ways a tournament can combine attempt scores: averaging all attempts or keeping the
 * best one. Each choice is tied to a stable string that serves as the encoded value, the
 * identifier and the key for init(rawValue). The title property supplies the display label.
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

enum class TournamentAttemptScoreMethod(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CaseIterable, Codable, Identifiable<String>, RawRepresentable<String> {
    average("average"),
    best("best");

    /**
     * Encodes as a bare string, so best becomes "best", which init(rawValue) reads back.
     */
    override fun encode(to: Encoder) {
        val container = to.singleValueContainer()
        container.encode(rawValue)
    }

    /**
     * Reusing rawValue keeps the identifier equal to the encoded form, so it stays stable across
     * saves.
     */
    override val id: String
        get() {
            return rawValue
        }

    internal val title: String
        get() {
            return when (this) {
                average -> "Average of Attempts"
                best -> "Best Attempt"
            }
        }

    companion object: CaseIterableCompanion<TournamentAttemptScoreMethod>, DecodableCompanion<TournamentAttemptScoreMethod> {
        /**
         * Returns a new array on each access, in declaration order: average, then best.
         */
        override val allCases: Array<TournamentAttemptScoreMethod>
            get() {
                return arrayOf(average, best)
            }

        // Decoding is provided by the top-level factory function of the same name
        override fun init(from: Decoder): TournamentAttemptScoreMethod = TournamentAttemptScoreMethod(from)

        /**
         * Unknown strings and differently cased strings return null.
         */
        fun init(rawValue: String): TournamentAttemptScoreMethod? {
            return when (rawValue) {
                "average" -> TournamentAttemptScoreMethod.average
                "best" -> TournamentAttemptScoreMethod.best
                else -> null
            }
        }
    }
}
