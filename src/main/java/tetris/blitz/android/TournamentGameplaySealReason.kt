/*
 * Lists the reasons a tournament gameplay run is sealed: completed, quit or viewDisappeared.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

internal enum class TournamentGameplaySealReason(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): Codable, RawRepresentable<String> {
    completed("completed"),
    quit("quit"),
    viewDisappeared("viewDisappeared");

    override fun encode(to: Encoder) {
        // Writes the bare raw string as a single value instead of a keyed object.
        to.singleValueContainer().encode(rawValue)
    }

    companion object: DecodableCompanion<TournamentGameplaySealReason> {
        /**
         * Accepts only the three exact raw strings and returns null for anything else, case
         * differences included.
         */
        fun init(rawValue: String): TournamentGameplaySealReason? {
            return when (rawValue) {
                "completed" -> TournamentGameplaySealReason.completed
                "quit" -> TournamentGameplaySealReason.quit
                "viewDisappeared" -> TournamentGameplaySealReason.viewDisappeared
                else -> null
            }
        }

        override fun init(from: Decoder): TournamentGameplaySealReason = TournamentGameplaySealReason(from)
    }
}
