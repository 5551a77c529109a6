/*
 * Wraps a list of strings that is read from and written to a keyed container under the single key
 * "value". Decoding goes through the companion's init(from), which calls the Decoder constructor,
 * and encoding writes the same key back, so both directions share the one CodingKeys case. The
 * array constructor builds an instance directly from code.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable
import skip.lib.sref

class TournamentRewardWebStringListField: Codable {
    internal val value: Array<String>

    /**
     * Opens the "value" entry as a nested unkeyed container and appends one decoded String per
     * step until isAtEnd, keeping the order of the input; an empty array gives an empty list.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        var valueArrayContainer = container.nestedUnkeyedContainer(forKey = CodingKeys.value_)
        var valueArray = Array<String>()
        while (!valueArrayContainer.isAtEnd) {
            valueArray.append(valueArrayContainer.decode(String::class))
        }
        value = valueArray
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(value, forKey = CodingKeys.value_)
    }

    constructor(value: Array<String>) {
        this.value = value.sref()
    }

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        value_("value");

        companion object {
            /**
             * Maps a raw key string back to its case by exact match; any other string, including a
             * different letter case, gives null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "value" -> CodingKeys.value_
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<TournamentRewardWebStringListField> {
        /**
         * Lets generic decoding code build an instance through the companion by forwarding to the
         * Decoder constructor.
         */
        override fun init(from: Decoder): TournamentRewardWebStringListField = TournamentRewardWebStringListField(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
