/*
 * Serializes the "rankedLeaderboard" relay request, which carries the player identity, a
 * leaderboard scope and a result limit. encode writes the constant action and then the three
 * constructor values into one keyed container. The key names in that container are the CodingKeys
 * raw values.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.Encodable
import skip.lib.Encoder
import skip.lib.RawRepresentable

class RandomBattleRelayRankedLeaderboardRequest: Encodable {
    internal constructor(identity: RandomBattleRelayIdentity, scope: BattleRankedLeaderboardScope, limit: Int) {
        this.identity = identity
        this.scope = scope
        this.limit = limit
    }

    internal val action = "rankedLeaderboard"

    internal val identity: RandomBattleRelayIdentity

    internal val scope: BattleRankedLeaderboardScope

    /**
     * The limit is passed through as given. Nothing here checks its range, so a zero or negative
     * value reaches the encoded request unchanged.
     */
    internal val limit: Int

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        action("action"),
        identity("identity"),
        scope("scope"),
        limit("limit");

        companion object {
            /**
             * Returns null for any name other than the four keys.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "action" -> CodingKeys.action
                    "identity" -> CodingKeys.identity
                    "scope" -> CodingKeys.scope
                    "limit" -> CodingKeys.limit
                    else -> null
                }
            }
        }
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(action, forKey = CodingKeys.action)
        container.encode(identity, forKey = CodingKeys.identity)
        container.encode(scope, forKey = CodingKeys.scope)
        container.encode(limit, forKey = CodingKeys.limit)
    }

    companion object {
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
