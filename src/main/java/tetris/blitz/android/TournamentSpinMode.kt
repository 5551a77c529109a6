/*
 * Defines three spin modes, each serialized as its raw string, with a display title and an id
 * equal to that string. The companion turns raw strings or a decoder back into cases and lists all
 * cases in declaration order.
 */
package tetris.blitz.android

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

enum class TournamentSpinMode(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): Codable, CaseIterable, Identifiable<String>, RawRepresentable<String> {
    none("none"),
    tOnly("tOnly"),
    all("all");

    internal val title: String
        get() = when (this) {
            none -> "None"
            tOnly -> "T Only"
            all -> "All"
        }

    override val id: String
        get() = rawValue

    /**
     * Only the bare raw string is written, so stored data holds values such as "tOnly" rather than
     * a keyed object.
     */
    override fun encode(to: Encoder) {
        to.singleValueContainer().encode(rawValue)
    }

    companion object: CaseIterableCompanion<TournamentSpinMode>, DecodableCompanion<TournamentSpinMode> {
        /**
         * Matching is exact, so the display title "T Only" or any unknown string yields null
         * instead of a case.
         */
        fun init(rawValue: String): TournamentSpinMode? = when (rawValue) {
            "none" -> TournamentSpinMode.none
            "tOnly" -> TournamentSpinMode.tOnly
            "all" -> TournamentSpinMode.all
            else -> null
        }

        /**
         * Delegates to the decoding constructor and may throw ErrorException.
         */
        @Throws(ErrorException::class)
        override fun init(from: Decoder): TournamentSpinMode = TournamentSpinMode(from = from)

        override val allCases: Array<TournamentSpinMode>
            get() = arrayOf(TournamentSpinMode.none, TournamentSpinMode.tOnly, TournamentSpinMode.all)
    }
}
