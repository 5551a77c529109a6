/*
 * Lists the four compatibility states a match replay can have and stores each one as its plain
 * case-name string. The isPlayable property splits the states into playable and unplayable ones.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

internal enum class MatchReplayCompatibilityStatus(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): Codable, RawRepresentable<String> {
    current("current"),
    compatible("compatible"),
    outdated("outdated"),
    unsupportedFormat("unsupportedFormat");

    @Throws(Error::class)
    override fun encode(to: Encoder) {
        // Encoded as a single bare string, not a keyed object, so "outdated" is stored as just
        // that text.
        var container = to.singleValueContainer()
        container.encode(rawValue)
    }

    /**
     * True only for current and compatible; outdated and unsupportedFormat are both not playable.
     */
    internal val isPlayable: Boolean
        get() = this == current || this == compatible

    companion object: DecodableCompanion<MatchReplayCompatibilityStatus> {
        /**
         * Matching is exact, so for example "Current" returns null.
         */
        fun init(rawValue: String): MatchReplayCompatibilityStatus? = when (rawValue) {
            "current" -> current
            "compatible" -> compatible
            "outdated" -> outdated
            "unsupportedFormat" -> unsupportedFormat
            else -> null
        }

        @Throws(Error::class)
        override fun init(from: Decoder): MatchReplayCompatibilityStatus = MatchReplayCompatibilityStatus(from = from)
    }
}
