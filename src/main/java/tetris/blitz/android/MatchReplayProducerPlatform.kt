/*
 * Identifies the platform that produced a replay and encodes it as a bare integer raw value rather
 * than a name: unknown is 0, iOS 1, android 2.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.RawRepresentable

enum class MatchReplayProducerPlatform(override val rawValue: Int, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): Codable, RawRepresentable<Int> {
    unknown(0),
    iOS(1),
    android(2);

    override fun encode(to: Encoder) {
        var container = to.singleValueContainer()
        container.encode(rawValue)
    }

    @Suppress("NAME_SHADOWING")
    companion object: DecodableCompanion<MatchReplayProducerPlatform>  {

        /**
         * Returns null for any integer outside 0 to 2, such as 3 or -1, rather than falling back
         * to unknown.
         */
        fun init(rawValue: Int): MatchReplayProducerPlatform? {
            return when (rawValue) {
                0 -> MatchReplayProducerPlatform.unknown
                1 -> MatchReplayProducerPlatform.iOS
                2 -> MatchReplayProducerPlatform.android
                else -> null
            }
        }

        @Throws(ErrorException::class)
        override fun init(from: Decoder): MatchReplayProducerPlatform = MatchReplayProducerPlatform(from = from)

    }
}
