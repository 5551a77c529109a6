/*
 * Lists three frenzy settings (off, on and always on), each encoded and identified by its raw
 * string and given a display title. init(rawValue) maps a stored string back to a case and yields
 * null for anything else.
 */
package tetris.blitz.android

import skip.lib.Array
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

enum class TournamentFrenzyMode(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CaseIterable, Codable, Identifiable<String>, RawRepresentable<String> {
    off("off"),
    on("on"),
    alwaysOn("alwaysOn");

    override fun encode(to: Encoder) {
        to.singleValueContainer().encode(rawValue)
    }

    /**
     * alwaysOn is titled "Always On". Titles are for display only and play no part in encoding or
     * ids.
     */
    internal val title: String
        get() {
            return when (this) {
            off -> "Off"
            on -> "On"
            alwaysOn -> "Always On"
        }
        }

    override val id: String
        get() = rawValue

    companion object: CaseIterableCompanion<TournamentFrenzyMode>, DecodableCompanion<TournamentFrenzyMode> {
        override val allCases: Array<TournamentFrenzyMode>
            get() = arrayOf(off, on, alwaysOn)

        /**
         * Only the exact strings "off", "on" and "alwaysOn" match; "On" or "always_on" give null.
         */
        fun init(rawValue: String): TournamentFrenzyMode? {
            return when (rawValue) {
                "off" -> return off
                "on" -> return on
                "alwaysOn" -> return alwaysOn
                else -> null
            }
        }

        @Throws(ErrorException::class)
        override fun init(from: Decoder): TournamentFrenzyMode {
            return TournamentFrenzyMode(from)
        }
    }
}
