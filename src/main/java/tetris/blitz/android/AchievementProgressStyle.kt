/*
 * Maps achievement progress styles to and from their lowercase string raw values, which are also
 * their encoded form as a single value.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

internal enum class AchievementProgressStyle(override val rawValue: String): RawRepresentable<String>, Codable {
    cumulative("cumulative"),
    maximum("maximum"),
    current("current");

    /**
     * Encodes just the raw string, the same text that init(rawValue) matches when reading it back.
     */
    override fun encode(to: Encoder) {
        to.singleValueContainer().encode(rawValue)
    }

    companion object: DecodableCompanion<AchievementProgressStyle> {
        /**
         * Matching is exact, so any other string, such as "Maximum" with a capital letter, yields
         * null instead of a case.
         */
        fun init(rawValue: String): AchievementProgressStyle? {
            return when (rawValue) {
            "cumulative" -> AchievementProgressStyle.cumulative
            "maximum" -> AchievementProgressStyle.maximum
            "current" -> AchievementProgressStyle.current
            else -> null
            }
        }

        // Delegates to the top-level decoding function of the same name.
        override fun init(from: Decoder): AchievementProgressStyle = AchievementProgressStyle(from = from)
    }
}
