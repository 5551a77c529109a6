/*
 * Defines a two-case role whose Codable form is its raw string, with a string lookup that returns
 * null for unknown values.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.RawRepresentable

internal enum class RandomBattleCloudKitRole(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): Codable, RawRepresentable<String> {
    creator("creator"),
    claimant("claimant");
    companion object: DecodableCompanion<RandomBattleCloudKitRole> {
        /**
         * Matching is exact and case-sensitive, so an input such as "Creator" or an empty string
         * yields null instead of throwing.
         */
        fun init(rawValue: String): RandomBattleCloudKitRole? {
            return when (rawValue) {
            "creator" -> RandomBattleCloudKitRole.creator
            "claimant" -> RandomBattleCloudKitRole.claimant
            else -> null
        }
        }

        // Decodes via the top-level factory function in RandomBattleCloudKitService.kt
        @Throws(ErrorException::class)
        override fun init(from: Decoder): RandomBattleCloudKitRole = RandomBattleCloudKitRole(from = from)
    }
    /**
     * Writes the raw string as a single bare value, for example "claimant", with no surrounding
     * container.
     */
    override fun encode(to: Encoder) {
        to.singleValueContainer().encode(rawValue)
    }
}
