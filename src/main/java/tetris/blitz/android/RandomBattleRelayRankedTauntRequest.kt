/*
 * Builds the payload for sending a taunt in a ranked match, and the action is always
 * "sendRankedTaunt". In the queue request the taunt ID is optional, but here it is required and
 * paired with a record name that names the target record. encode writes all five fields with plain
 * encode, so no key is ever omitted. Every value is supplied at construction and the properties
 * are read-only afterwards.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.Encodable
import skip.lib.Encoder
import skip.lib.RawRepresentable

class RandomBattleRelayRankedTauntRequest: Encodable {
    internal val action: String
    internal val operationID: String
    internal val recordName: String
    internal val identity: RandomBattleRelayIdentity
    /**
     * A non-null Int, unlike the queue request's optional taunt ID, so a taunt request cannot be
     * built without one.
     */
    internal val tauntID: Int

    @Throws(Throwable::class)
    internal constructor(operationID: String, recordName: String, identity: RandomBattleRelayIdentity, tauntID: Int) {
        this.action = "sendRankedTaunt"
        this.operationID = operationID
        this.recordName = recordName
        this.identity = identity
        this.tauntID = tauntID
    }

    @Throws(Throwable::class)
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(action, forKey = CodingKeys.action)
        container.encode(operationID, forKey = CodingKeys.operationID)
        container.encode(recordName, forKey = CodingKeys.recordName)
        container.encode(identity, forKey = CodingKeys.identity)
        // Because tauntID is non-null, this key is always present, and a value of 0 is written
        // like any other.
        container.encode(tauntID, forKey = CodingKeys.tauntID)
    }

    enum class CodingKeys(override val rawValue: String): CodingKey, RawRepresentable<String> {
        action("action"),
        operationID("operationID"),
        recordName("recordName"),
        identity("identity"),
        tauntID("tauntID");

        companion object {
            /**
             * Returns null for any name outside the five keys.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "action" -> CodingKeys.action
                    "operationID" -> CodingKeys.operationID
                    "recordName" -> CodingKeys.recordName
                    "identity" -> CodingKeys.identity
                    "tauntID" -> CodingKeys.tauntID
                    else -> null
                }
            }
        }
    }

    companion object {
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
