/*
 * Wraps a list of strings for a JSON body that keeps them under a value key, and decodes and
 * encodes it through Codable keyed containers. The decoding constructor and encode read and write
 * the same key, so encoding a decoded value writes the same shape back.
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

/** A CloudKit STRING_LIST field: the strings under "value". */
internal class TournamentCheckpointWebStringListField: Codable {
    internal val value: Array<String>

    constructor(values: Array<String>) {
        this.value = values.sref()
    }

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        value_("value");
    }

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        value = container.decode(Array::class, elementType = String::class, forKey = CodingKeys.value_)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(value, forKey = CodingKeys.value_)
    }

    companion object: DecodableCompanion<TournamentCheckpointWebStringListField> {
        /**
         * Lets generic decoding code build the type from a Decoder without needing an existing
         * instance.
         */
        override fun init(from: Decoder): TournamentCheckpointWebStringListField = TournamentCheckpointWebStringListField(from = from)
    }
}
