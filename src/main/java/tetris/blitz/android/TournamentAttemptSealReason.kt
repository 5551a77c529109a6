/*
 * Records why a tournament attempt was closed: it completed, it was explicitly quit, or it was
 * closed during crash recovery. Each reason is stored as its own name string.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

enum class TournamentAttemptSealReason(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): Codable, RawRepresentable<String> {
    completed("completed"),
    explicitQuit("explicitQuit"),
    crashRecovery("crashRecovery");

    /**
     * The encoded value is just the raw string, such as "explicitQuit".
     */
    override fun encode(to: Encoder) {
        val container = to.singleValueContainer()
        container.encode(rawValue)
    }

    companion object: DecodableCompanion<TournamentAttemptSealReason> {
        // Decoding is provided by the top-level factory function of the same name
        override fun init(from: Decoder): TournamentAttemptSealReason = TournamentAttemptSealReason(from)

        /**
         * Uses an exact, case-sensitive match, so any string outside the three names returns null
         * and the caller must handle unknown stored data.
         */
        fun init(rawValue: String): TournamentAttemptSealReason? {
            return when (rawValue) {
                "completed" -> TournamentAttemptSealReason.completed
                "explicitQuit" -> TournamentAttemptSealReason.explicitQuit
                "crashRecovery" -> TournamentAttemptSealReason.crashRecovery
                else -> null
            }
        }
    }
}
