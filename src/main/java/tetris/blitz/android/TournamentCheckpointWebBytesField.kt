/*
 * Wraps one string under the key "value" so it can pass through a keyed container. Generic
 * decoding calls the companion's init, which forwards to the Decoder constructor, and encode
 * writes the same single key back, so a round trip keeps the string unchanged.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

class TournamentCheckpointWebBytesField: Codable {
    internal val value: String

                @Suppress("NAME_SHADOWING")
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        // Decoding requires the "value" key, and an absent key or a non-string entry makes
        // construction fail instead of leaving value unset.
        this.value = container.decode(String::class, forKey = CodingKeys.value_)
    }

    constructor(value: String) {
        this.value = value
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(this.value, forKey = CodingKeys.value_)
    }

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        /**
         * The Kotlin case is value_ but its raw name on the wire is "value", and init maps only
         * that exact string back.
         */
        value_("value");

        companion object {
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "value" -> CodingKeys.value_
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<TournamentCheckpointWebBytesField> {
        private fun CodingKeys(rawValue: String): CodingKeys? {
            return CodingKeys.init(rawValue)
        }

        override fun init(from: Decoder): TournamentCheckpointWebBytesField = TournamentCheckpointWebBytesField(from = from)
    }
}
