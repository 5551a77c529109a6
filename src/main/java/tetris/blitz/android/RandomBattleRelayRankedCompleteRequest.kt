/*
 * Serializes the "completeRanked" relay request: an operation ID, a record name, the player
 * identity, the match result and an optional taunt ID. All values are fixed at construction.
 * encode writes them, with the constant action string, into a single keyed container named by
 * CodingKeys. The taunt is the only field that can be left out of the output.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.Encodable
import skip.lib.Encoder
import skip.lib.RawRepresentable

class RandomBattleRelayRankedCompleteRequest: Encodable {
    /**
     * tauntID defaults to null, so a caller that passes no taunt gets a payload without the
     * tauntID key.
     */
    internal constructor(operationID: String, recordName: String, identity: RandomBattleRelayIdentity, result: RandomBattleRelayResult, tauntID: Int? = null) {
        this.operationID = operationID
        this.recordName = recordName
        this.identity = identity
        this.result = result
        this.tauntID = tauntID
    }

    internal val action = "completeRanked"

    internal val operationID: String

    internal val recordName: String

    internal val identity: RandomBattleRelayIdentity

    internal val result: RandomBattleRelayResult

    internal val tauntID: Int?

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        action("action"),
        operationID("operationID"),
        recordName("recordName"),
        identity("identity"),
        result("result"),
        tauntID("tauntID");

        companion object {
            /**
             * Matching is exact, so a name such as "taunt" or "TauntID" returns null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "action" -> CodingKeys.action
                    "operationID" -> CodingKeys.operationID
                    "recordName" -> CodingKeys.recordName
                    "identity" -> CodingKeys.identity
                    "result" -> CodingKeys.result
                    "tauntID" -> CodingKeys.tauntID
                    else -> null
                }
            }
        }
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(action, forKey = CodingKeys.action)
        container.encode(operationID, forKey = CodingKeys.operationID)
        container.encode(recordName, forKey = CodingKeys.recordName)
        container.encode(identity, forKey = CodingKeys.identity)
        container.encode(result, forKey = CodingKeys.result)
        // encodeIfPresent skips the key when tauntID is null instead of writing an explicit null
        // value.
        container.encodeIfPresent(tauntID, forKey = CodingKeys.tauntID)
    }

    companion object {
        /**
         * A private helper that gives companion code constructor-like syntax for building a key
         * from its name. It only forwards to CodingKeys.init.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
