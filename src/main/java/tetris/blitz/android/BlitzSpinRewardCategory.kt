/*
 * Lists the four reward categories, each stored as its raw string through a single-value
 * container. The companion's string lookup turns a stored string back into a case.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.RawRepresentable

internal enum class BlitzSpinRewardCategory(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): Codable, RawRepresentable<String> {
    powerup("powerup"),
    finisher("finisher"),
    gold("gold"),
    shards("shards");

    /**
     * Writes only the raw string, so changing a raw value breaks reading previously saved data.
     */
    override fun encode(to: Encoder) {
        val container = to.singleValueContainer()
        container.encode(rawValue)
    }
    companion object: DecodableCompanion<BlitzSpinRewardCategory> {
        @Throws(ErrorException::class)
        override fun init(from: Decoder): BlitzSpinRewardCategory = BlitzSpinRewardCategory(from = from)

        /**
         * Exact, case-sensitive match on the stored string. Any other value gives null rather than
         * a default category.
         */
        fun init(rawValue: String): BlitzSpinRewardCategory? {
            return when (rawValue) {
                "powerup" -> BlitzSpinRewardCategory.powerup
                "finisher" -> BlitzSpinRewardCategory.finisher
                "gold" -> BlitzSpinRewardCategory.gold
                "shards" -> BlitzSpinRewardCategory.shards
                else -> null
            }
        }
    }
}
