/*
 * Serializes the "matchmakeRanked" relay request, whose only data is the player identity. encode
 * puts the fixed action string and the identity into a keyed container, using the CodingKeys raw
 * values as key names.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.Encodable
import skip.lib.Encoder
import skip.lib.RawRepresentable

class RandomBattleRelayRankedMatchmakeRequest: Encodable {
    internal constructor(identity: RandomBattleRelayIdentity) {
        this.identity = identity
    }

    /**
     * This is a constant, not an input, so two requests with the same identity encode identically.
     */
    internal val action = "matchmakeRanked"

    internal val identity: RandomBattleRelayIdentity

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        action("action"),
        identity("identity");

        companion object {
            /**
             * Any key name outside "action" and "identity" returns null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "action" -> CodingKeys.action
                    "identity" -> CodingKeys.identity
                    else -> null
                }
            }
        }
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(action, forKey = CodingKeys.action)
        container.encode(identity, forKey = CodingKeys.identity)
    }

    companion object {
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
