/*
 * Serializes the "listRanked" relay request, which carries nothing beyond the player identity.
 * encode writes the constant action string and that identity into a keyed container named by
 * CodingKeys.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.Encodable
import skip.lib.Encoder
import skip.lib.RawRepresentable

class RandomBattleRelayRankedListRequest: Encodable {
    internal constructor(identity: RandomBattleRelayIdentity) {
        this.identity = identity
    }

    /**
     * The value is fixed for this type, so every instance encodes this same action.
     */
    internal val action = "listRanked"

    internal val identity: RandomBattleRelayIdentity

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        action("action"),
        identity("identity");

        companion object {
            /**
             * Maps the two key names back to their cases and returns null for anything else.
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
