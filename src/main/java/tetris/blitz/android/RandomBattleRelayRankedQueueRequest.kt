/*
 * Builds the payload for a ranked-queue relay request and serializes it through skip.lib's keyed
 * encoder. The action is always "queueRanked". The caller supplies an operation ID, an identity
 * and a result, while the taunt ID and the rematch record name default to null. encode writes the
 * four required fields every time and writes the two optional ones only when they are non-null, so
 * absent values drop their keys instead of writing nulls. The class implements Encodable only and
 * has no decoding constructor.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.Encodable
import skip.lib.Encoder
import skip.lib.RawRepresentable

class RandomBattleRelayRankedQueueRequest: Encodable {
    internal val action: String
    internal val operationID: String
    internal val identity: RandomBattleRelayIdentity
    internal val result: RandomBattleRelayResult
    internal val tauntID: Int?
    internal val rematchOfRecordName: String?

    @Throws(Throwable::class)
    internal constructor(operationID: String, identity: RandomBattleRelayIdentity, result: RandomBattleRelayResult, tauntID: Int? = null, rematchOfRecordName: String? = null) {
        // The action has no constructor parameter, so every instance of this class encodes the
        // same action string.
        this.action = "queueRanked"
        this.operationID = operationID
        this.identity = identity
        this.result = result
        this.tauntID = tauntID
        this.rematchOfRecordName = rematchOfRecordName
    }

    @Throws(Throwable::class)
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(action, forKey = CodingKeys.action)
        container.encode(operationID, forKey = CodingKeys.operationID)
        container.encode(identity, forKey = CodingKeys.identity)
        container.encode(result, forKey = CodingKeys.result)
        // encodeIfPresent leaves out the key when the value is null. For example, a request built
        // with only the three required arguments encodes four keys: action, operationID, identity
        // and result.
        container.encodeIfPresent(tauntID, forKey = CodingKeys.tauntID)
        container.encodeIfPresent(rematchOfRecordName, forKey = CodingKeys.rematchOfRecordName)
    }

    /**
     * The raw values are the key names that encode writes, so changing one changes the payload's
     * key even if the case name stays the same.
     */
    enum class CodingKeys(override val rawValue: String): CodingKey, RawRepresentable<String> {
        action("action"),
        operationID("operationID"),
        identity("identity"),
        result("result"),
        tauntID("tauntID"),
        rematchOfRecordName("rematchOfRecordName");

        companion object {
            /**
             * Maps a key name back to its case and returns null for any name outside these six.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "action" -> CodingKeys.action
                    "operationID" -> CodingKeys.operationID
                    "identity" -> CodingKeys.identity
                    "result" -> CodingKeys.result
                    "tauntID" -> CodingKeys.tauntID
                    "rematchOfRecordName" -> CodingKeys.rematchOfRecordName
                    else -> null
                }
            }
        }
    }

    companion object {
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
