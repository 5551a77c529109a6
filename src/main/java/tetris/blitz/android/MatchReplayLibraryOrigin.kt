/*
 * Tags where a library entry came from. Each case encodes as its raw string in a single-value
 * container, and init(rawValue:) maps a string back, returning null for any string that names no
 * case.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.RawRepresentable

enum class MatchReplayLibraryOrigin(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): Codable, RawRepresentable<String> {
    recorded("recorded"),
    imported("imported"),
    downloaded("downloaded");

    override fun encode(to: Encoder) {
        to.singleValueContainer().encode(rawValue)
    }

    companion object: DecodableCompanion<MatchReplayLibraryOrigin> {
        fun init(rawValue: String): MatchReplayLibraryOrigin? {
            return when (rawValue) {
                "recorded" -> MatchReplayLibraryOrigin.recorded
                "imported" -> MatchReplayLibraryOrigin.imported
                "downloaded" -> MatchReplayLibraryOrigin.downloaded
                else -> null
            }
        }

        /**
         * Delegates to the top-level MatchReplayLibraryOrigin(from:) function, which throws when
         * the decoded string names no case.
         */
        @Throws(ErrorException::class)
        override fun init(from: Decoder): MatchReplayLibraryOrigin = MatchReplayLibraryOrigin(from = from)
    }
}
