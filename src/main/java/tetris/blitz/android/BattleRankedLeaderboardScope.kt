/*
 * Names the two leaderboard scopes, global and tier, and codes each one as its bare raw string in
 * a single-value container. init(rawValue) accepts only the exact strings "global" and "tier" and
 * returns null for anything else, including a different letter case.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.RawRepresentable

enum class BattleRankedLeaderboardScope(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): Codable, RawRepresentable<String> {
    global("global"),
    tier("tier");

    /**
     * Writes just rawValue, so the encoded form is the same plain string that init(rawValue) maps
     * back.
     */
    override fun encode(to: Encoder) {
        to.singleValueContainer().encode(rawValue)
    }

    companion object: DecodableCompanion<BattleRankedLeaderboardScope> {
        fun init(rawValue: String): BattleRankedLeaderboardScope? {
            return when (rawValue) {
                "global" -> global
                "tier" -> tier
                else -> null
            }
        }

        @Throws(ErrorException::class)
        override fun init(from: Decoder): BattleRankedLeaderboardScope = BattleRankedLeaderboardScope(from = from)
    }
}
