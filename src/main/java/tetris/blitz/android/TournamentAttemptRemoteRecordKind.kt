/*
 * Names the two kinds of remote attempt record, start and checkpoint, and maps each one to and
 * from the string stored in encoded data.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

enum class TournamentAttemptRemoteRecordKind(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): Codable, RawRepresentable<String> {
    start("start"),
    checkpoint("checkpoint");

    /**
     * Writes only the raw string as a single value, so the encoded form is a bare string such as
     * "checkpoint".
     */
    override fun encode(to: Encoder) {
        val container = to.singleValueContainer()
        container.encode(rawValue)
    }

    companion object: DecodableCompanion<TournamentAttemptRemoteRecordKind> {
        // Decoding is provided by the top-level factory function of the same name
        override fun init(from: Decoder): TournamentAttemptRemoteRecordKind = TournamentAttemptRemoteRecordKind(from)

        /**
         * Matching is exact and case-sensitive, so a string like "Start" or "restart" yields null
         * rather than throwing.
         */
        fun init(rawValue: String): TournamentAttemptRemoteRecordKind? {
            return when (rawValue) {
                "start" -> TournamentAttemptRemoteRecordKind.start
                "checkpoint" -> TournamentAttemptRemoteRecordKind.checkpoint
                else -> null
            }
        }
    }
}
