/*
 * Serializes the "rankedProfile" relay request, which carries only the player identity. encode
 * writes the constant action string and the identity into a keyed container whose key names come
 * from CodingKeys.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.Encodable
import skip.lib.Encoder
import skip.lib.RawRepresentable

internal class RandomBattleRelayRankedProfileRequest: Encodable {
    internal constructor(identity: RandomBattleRelayIdentity) {
        this.identity = identity
    }

    /**
     * Fixed at declaration, so this value cannot differ between instances.
     */
    internal val action = "rankedProfile"

    internal val identity: RandomBattleRelayIdentity

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        action("action"),
        identity("identity");

        companion object {
            /**
             * Maps a key name back to its case. Unknown names give null.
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
