/*
 * Builds the "queue" relay request, which pairs an operation ID with a player identity and a match
 * result, and serializes it through the skip.lib Encodable protocol. The constructor fixes all
 * three values. encode then writes them, after the constant action string, into one keyed
 * container whose key names come from the CodingKeys enum.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.Encodable
import skip.lib.Encoder
import skip.lib.RawRepresentable

internal class RandomBattleRelayQueueRequest: Encodable {
    internal constructor(operationID: String, identity: RandomBattleRelayIdentity, result: RandomBattleRelayResult) {
        this.operationID = operationID
        this.identity = identity
        this.result = result
    }

    /**
     * This is not a constructor parameter, so every instance encodes the same action value. That
     * value is what tells the receiver which request it got.
     */
    internal val action = "queue"

    internal val operationID: String

    internal val identity: RandomBattleRelayIdentity

    internal val result: RandomBattleRelayResult

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        action("action"),
        operationID("operationID"),
        identity("identity"),
        result("result");

        companion object {
            /**
             * Looks up a case from its key name. Any name outside the four listed returns null
             * rather than throwing.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "action" -> CodingKeys.action
                    "operationID" -> CodingKeys.operationID
                    "identity" -> CodingKeys.identity
                    "result" -> CodingKeys.result
                    else -> null
                }
            }
        }
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        // The action goes in under its own key beside the data fields, so the payload names its
        // operation.
        container.encode(action, forKey = CodingKeys.action)
        container.encode(operationID, forKey = CodingKeys.operationID)
        container.encode(identity, forKey = CodingKeys.identity)
        container.encode(result, forKey = CodingKeys.result)
    }

    companion object {
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
