/*
 * Maps achievement sections to and from their lowercase string raw values, which are also their
 * encoded form as a single value.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

internal enum class AchievementSection(override val rawValue: String): RawRepresentable<String>, Codable {
    standard("standard"),
    all("all"),
    tournament("tournament");

    /**
     * Encodes just the raw string, the same text that init(rawValue) matches when reading it back.
     */
    override fun encode(to: Encoder) {
        to.singleValueContainer().encode(rawValue)
    }

    companion object: DecodableCompanion<AchievementSection> {
        /**
         * Matching is exact, so any other string, such as "Standard" with a capital letter, yields
         * null instead of a case.
         */
        fun init(rawValue: String): AchievementSection? {
            return when (rawValue) {
            "standard" -> AchievementSection.standard
            "all" -> AchievementSection.all
            "tournament" -> AchievementSection.tournament
            else -> null
            }
        }

        // Delegates to the top-level decoding function of the same name.
        override fun init(from: Decoder): AchievementSection = AchievementSection(from = from)
    }
}
