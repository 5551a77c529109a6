/*
 * Holds a single string field named as Base64 gameplay result data, so it can be encoded to and
 * decoded from a keyed container. The string is stored as given, and nothing here checks that it
 * is valid Base64. The plain constructor builds an instance directly, and the decoding constructor
 * reads the field by key. The companion's init lets generic decoding code create instances through
 * DecodableCompanion.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

class RandomBattleRelayRankedResultMetadata: Codable {
    internal val gameplayResultDataBase64: String

    constructor(gameplayResultDataBase64: String) {
        this.gameplayResultDataBase64 = gameplayResultDataBase64
    }

    @Throws(Throwable::class)
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        // decode is non-optional, so a missing key or a non-string value makes this constructor
        // throw instead of storing a default.
        this.gameplayResultDataBase64 = container.decode(String::class, forKey = CodingKeys.gameplayResultDataBase64)
    }

    @Throws(Throwable::class)
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(gameplayResultDataBase64, forKey = CodingKeys.gameplayResultDataBase64)
    }

    enum class CodingKeys(override val rawValue: String): CodingKey, RawRepresentable<String> {
        gameplayResultDataBase64("gameplayResultDataBase64");

        companion object {
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "gameplayResultDataBase64" -> CodingKeys.gameplayResultDataBase64
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<RandomBattleRelayRankedResultMetadata> {
        /**
         * Delegates to the decoding constructor, so code that holds only the companion can still
         * decode this type.
         */
        override fun init(from: Decoder): RandomBattleRelayRankedResultMetadata = RandomBattleRelayRankedResultMetadata(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
