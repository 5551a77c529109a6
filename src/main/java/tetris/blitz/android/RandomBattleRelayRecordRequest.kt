/*
 * Carries a record-targeted relay request whose action string comes from the caller, so one type
 * can express different record actions. It is both encodable and decodable. The decoding
 * constructor reads the action, the record name and the identity by key, and encode writes the
 * same three keys, so both directions agree on key names. The companion exposes init(from) for
 * generic decoding code. The class is internal, unlike the public request types alongside it.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

internal class RandomBattleRelayRecordRequest: Codable {
    internal val action: String
    internal val recordName: String
    internal val identity: RandomBattleRelayIdentity

    /**
     * No check is made on action, so any string, including an empty one, is stored and later
     * encoded as given.
     */
    constructor(action: String, recordName: String, identity: RandomBattleRelayIdentity) {
        this.action = action
        this.recordName = recordName
        this.identity = identity
    }

    @Throws(Throwable::class)
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.action = container.decode(String::class, forKey = CodingKeys.action)
        this.recordName = container.decode(String::class, forKey = CodingKeys.recordName)
        // Decoding of the nested identity is left to RandomBattleRelayIdentity. Any failure there
        // propagates out of this constructor, and a missing key makes it throw.
        this.identity = container.decode(RandomBattleRelayIdentity::class, forKey = CodingKeys.identity)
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

    companion object: DecodableCompanion<RandomBattleRelayRecordRequest> {
        /**
         * Delegates to the decoding constructor, so decoders that work through DecodableCompanion
         * can build this type.
         */
        override fun init(from: Decoder): RandomBattleRelayRecordRequest = RandomBattleRelayRecordRequest(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
