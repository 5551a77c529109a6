/*
 * Carries a single error message string, encoded under the key "error" and decodable through the
 * companion's init. With no equals or hashCode override, two instances compare by reference.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

class TournamentRewardClaimRelayError: Codable {
    internal val error: String

    constructor(error: String) {
        this.error = error
    }

    /**
     * The lone case's raw value sets the key name that encode writes and the decoder looks up.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        error("error");

        companion object {
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "error" -> CodingKeys.error
                    else -> null
                }
            }
        }
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(error, forKey = CodingKeys.error)
    }

    /**
     * The key is required; input without "error" fails to decode rather than yielding an empty
     * message.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.error = container.decode(String::class, forKey = CodingKeys.error)
    }

    companion object: DecodableCompanion<TournamentRewardClaimRelayError> {
        override fun init(from: Decoder): TournamentRewardClaimRelayError = TournamentRewardClaimRelayError(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
