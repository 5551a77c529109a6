/*
 * Defines the five recurrence frequencies as string-backed cases, each coded as its bare raw
 * string. The companion turns raw strings back into cases, lists every case in declaration order
 * and decodes from a decoder. The title property gives a capitalised label, and id reuses the raw
 * value.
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

internal enum class TournamentRecurrenceFrequency(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CaseIterable, Codable, Identifiable<String>, RawRepresentable<String> {
    hourly("hourly"),
    daily("daily"),
    weekly("weekly"),
    monthly("monthly"),
    yearly("yearly");

    /**
     * Writes only the raw string into a single-value container, so the encoded form is e.g.
     * "weekly" rather than a keyed object.
     */
    override fun encode(to: Encoder) {
        val container = to.singleValueContainer()
        container.encode(rawValue)
    }

    companion object: CaseIterableCompanion<TournamentRecurrenceFrequency>, DecodableCompanion<TournamentRecurrenceFrequency> {

        /**
         * Exact, case-sensitive match on the raw string; anything else, such as "Weekly", yields
         * null.
         */
        fun init(rawValue: String): TournamentRecurrenceFrequency? {
            return when (rawValue) {
                "hourly" -> tetris.blitz.android.TournamentRecurrenceFrequency.hourly
                "daily" -> tetris.blitz.android.TournamentRecurrenceFrequency.daily
                "weekly" -> tetris.blitz.android.TournamentRecurrenceFrequency.weekly
                "monthly" -> tetris.blitz.android.TournamentRecurrenceFrequency.monthly
                "yearly" -> tetris.blitz.android.TournamentRecurrenceFrequency.yearly
                else -> null
            }
        }

        /**
         * Rebuilt on each read, listing cases from hourly to yearly.
         */
        @Suppress("NAME_SHADOWING")
        override val allCases: Array<TournamentRecurrenceFrequency>
            get() = arrayOf(tetris.blitz.android.TournamentRecurrenceFrequency.hourly, tetris.blitz.android.TournamentRecurrenceFrequency.daily, tetris.blitz.android.TournamentRecurrenceFrequency.weekly, tetris.blitz.android.TournamentRecurrenceFrequency.monthly, tetris.blitz.android.TournamentRecurrenceFrequency.yearly)

        override fun init(from: Decoder): TournamentRecurrenceFrequency = TournamentRecurrenceFrequency(from = from)
    }

    /**
     * Display label with the first letter capitalised; the when is exhaustive, so a new case must
     * add a branch here.
     */
    @Suppress("NAME_SHADOWING")
    internal val title: String
        get() {
            return when (this) {
                TournamentRecurrenceFrequency.hourly -> "Hourly"
                TournamentRecurrenceFrequency.daily -> "Daily"
                TournamentRecurrenceFrequency.weekly -> "Weekly"
                TournamentRecurrenceFrequency.monthly -> "Monthly"
                TournamentRecurrenceFrequency.yearly -> "Yearly"
            }
        }

    override val id: String
        get() = rawValue
}
