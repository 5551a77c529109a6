/*
 * Enumerates two monthly recurrence modes whose raw values are strings equal to their case names.
 * Encoding writes that string, and decoding goes through the companion's init(from:), which
 * forwards to the Decoder factory and then to init(rawValue:).
 */
package tetris.blitz.android

import skip.lib.arrayOf
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.Identifiable
import skip.lib.RawRepresentable

enum class TournamentMonthlyRecurrenceMode(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CaseIterable, Codable, Identifiable<String>, RawRepresentable<String> {
    each("each"),
    ordinalWeekday("ordinalWeekday");

    /**
     * Using rawValue as id gives each case a distinct id.
     */
    override val id: String
        get() = rawValue

    /**
     * Writes the bare string, so the output decodes again through init(from:).
     */
    override fun encode(to: Encoder) {
        to.singleValueContainer().encode(rawValue)
    }

    companion object: CaseIterableCompanion<TournamentMonthlyRecurrenceMode>, DecodableCompanion<TournamentMonthlyRecurrenceMode> {
        override val allCases: skip.lib.Array<TournamentMonthlyRecurrenceMode>
            get() = arrayOf(each, ordinalWeekday)

        /**
         * Matching is exact and case-sensitive, so "Each" returns null.
         */
        fun init(rawValue: String): TournamentMonthlyRecurrenceMode? {
            return when (rawValue) {
                "each" -> TournamentMonthlyRecurrenceMode.each
                "ordinalWeekday" -> TournamentMonthlyRecurrenceMode.ordinalWeekday
                else -> null
            }
        }

        @Throws(ErrorException::class)
        override fun init(from: Decoder): TournamentMonthlyRecurrenceMode = TournamentMonthlyRecurrenceMode(from = from)
    }
}
