/*
 * Wraps one required String under the key "value" and converts it to and from a keyed container.
 * The enum case value_ carries the raw key "value", so both encode and decode use "value" in the
 * payload. The string cannot change after construction. A payload that lacks the key, or whose
 * value there is not a string, fails to decode.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

internal class TournamentCloudKitWebStringField: Codable {
    internal val value: String

    constructor(value: String) {
        this.value = value
    }

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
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

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        // decode, not decodeIfPresent, so an absent "value" fails here instead of leaving the
        // property unset.
        value = container.decode(String::class, forKey = CodingKeys.value_)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(value, forKey = CodingKeys.value_)
    }

    companion object: DecodableCompanion<TournamentCloudKitWebStringField> {
        override fun init(from: Decoder): TournamentCloudKitWebStringField = TournamentCloudKitWebStringField(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
