/*
 * Codable enum for reward types, with the cases coins, powerup and finisher, serialized as its raw
 * string in a single-value container. init(rawValue) is the inverse mapping.
 * BattleMysteryBoxReward decodes its kind field through this type, and that kind decides whether
 * its finisher or powerup accessor can return a value.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.RawRepresentable

internal enum class BattleMysteryBoxRewardKind(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): Codable, RawRepresentable<String> {
    coins("coins"),
    powerup("powerup"),
    finisher("finisher");

    /**
     * Writes only the raw string, e.g. "powerup", so a reward's kind field holds a plain string.
     */
    override fun encode(to: Encoder) {
        val container = to.singleValueContainer()
        container.encode(rawValue)
    }

    companion object: DecodableCompanion<BattleMysteryBoxRewardKind> {
        /**
         * Matching is exact and case-sensitive; any other string returns null.
         */
        fun init(rawValue: String): BattleMysteryBoxRewardKind? {
            return when (rawValue) {
                "coins" -> BattleMysteryBoxRewardKind.coins
                "powerup" -> BattleMysteryBoxRewardKind.powerup
                "finisher" -> BattleMysteryBoxRewardKind.finisher
                else -> null
            }
        }

        // Decoding goes through the top-level factory in BattleRankedRules.kt
        @Throws(ErrorException::class)
        override fun init(from: Decoder): BattleMysteryBoxRewardKind = BattleMysteryBoxRewardKind(from)
    }
}
