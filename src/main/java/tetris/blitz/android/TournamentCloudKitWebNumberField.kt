/*
 * Wraps one number as a JSON object with a single value key and reads and writes it through
 * Codable; an instance cannot change after construction.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

class TournamentCloudKitWebNumberField: Codable {
    internal val value: Double

    constructor(value: Double) {
        this.value = value
    }
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        // Uses decode rather than decodeIfPresent, so the value key is required. {"value": 3}
        // yields 3.0, while an object without that key makes decoding fail instead of producing a
        // default.
        this.value = container.decode(Double::class, forKey = CodingKeys.value_)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(value, forKey = CodingKeys.value_)
    }

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        value_("value");

        companion object {
            // Returns null for an unknown raw value
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "value" -> CodingKeys.value_
                    else -> null
                }
            }
        }
    }

    /**
     * Forwards init to the Decoder constructor so generic decoding can build this type; the key
     * lookup returns null for any key other than value.
     */
    companion object: DecodableCompanion<TournamentCloudKitWebNumberField> {
        override fun init(from: Decoder): TournamentCloudKitWebNumberField = TournamentCloudKitWebNumberField(from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue)
    }
}
