/*
 * Builds the payload for claiming a ranked reward. It pairs a record name with the caller's
 * identity, and the action is always "claimRankedReward". encode writes all three fields with
 * plain encode and no optional keys, so every encoded request carries exactly the same three keys.
 * The class implements Encodable only.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.Encodable
import skip.lib.Encoder
import skip.lib.RawRepresentable

class RandomBattleRelayRankedRewardRequest: Encodable {
    internal val action: String
    internal val recordName: String
    internal val identity: RandomBattleRelayIdentity

    @Throws(Throwable::class)
    internal constructor(recordName: String, identity: RandomBattleRelayIdentity) {
        // This is set here rather than passed in, so the action string cannot differ between
        // instances.
        this.action = "claimRankedReward"
        this.recordName = recordName
        this.identity = identity
    }

    @Throws(Throwable::class)
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(action, forKey = CodingKeys.action)
        container.encode(recordName, forKey = CodingKeys.recordName)
        container.encode(identity, forKey = CodingKeys.identity)
    }

    enum class CodingKeys(override val rawValue: String): CodingKey, RawRepresentable<String> {
        action("action"),
        recordName("recordName"),
        identity("identity");

        companion object {
            /**
             * Returns null for any name other than the three keys above.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "action" -> CodingKeys.action
                    "recordName" -> CodingKeys.recordName
                    "identity" -> CodingKeys.identity
                    else -> null
                }
            }
        }
    }

    companion object {
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
