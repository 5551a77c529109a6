/*
 * Holds a lookup request of checkpoint records, the keys wanted back and a flag for rendering
 * numbers as strings, and converts it to and from a keyed container. The companion's init builds
 * an instance from a Decoder through the decoding constructor, and encode writes the same three
 * CodingKeys, so one instance's output can be decoded again.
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

@Suppress("MISSING_DEPENDENCY_CLASS", "UNRESOLVED_REFERENCE_WRONG_RECEIVER", "NO_MAPPING_FOR_SYMBOL_ERROR") internal class TournamentCheckpointWebLookupRequest : Codable {
    internal val records: Array<TournamentCheckpointWebLookupRecord>
    internal val desiredKeys: Array<String>
    internal val numbersAsStrings: Boolean

    /* synthesized constructor */
    constructor(records: Array<TournamentCheckpointWebLookupRecord>, desiredKeys: Array<String>, numbersAsStrings: Boolean) {
        this.records = records.sref()
        this.desiredKeys = desiredKeys.sref()
        this.numbersAsStrings = numbersAsStrings
    }

    internal enum class CodingKeys(override val rawValue: String): RawRepresentable<String>, CodingKey {
        records("records"),
        desiredKeys("desiredKeys"),
        numbersAsStrings("numbersAsStrings");

        internal companion object {
            /**
             * Maps an exact key string to its case, for example "desiredKeys" to desiredKeys, and
             * returns null for any other string, including a different letter case.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "records" -> CodingKeys.records
                    "desiredKeys" -> CodingKeys.desiredKeys
                    "numbersAsStrings" -> CodingKeys.numbersAsStrings
                    else -> null
                }
            }
        }
    }

    /* synthesized constructor */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        // The element type is passed explicitly because Kotlin erases generic arguments at
        // runtime, so Array::class alone cannot say what each element decodes to.
        records = container.decode(Array::class, elementType = TournamentCheckpointWebLookupRecord::class, forKey = CodingKeys.records)
        desiredKeys = container.decode(Array::class, elementType = String::class, forKey = CodingKeys.desiredKeys)
        numbersAsStrings = container.decode(Boolean::class, CodingKeys.numbersAsStrings)
    }

    override fun encode(to: Encoder) {
        // Uses the same CodingKeys as the decoding constructor, so the field names written here
        // are the names read back.
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(records, CodingKeys.records)
        container.encode(desiredKeys, CodingKeys.desiredKeys)
        container.encode(numbersAsStrings, CodingKeys.numbersAsStrings)
    }

    internal companion object: DecodableCompanion<TournamentCheckpointWebLookupRequest> {

        override fun init(from: Decoder): TournamentCheckpointWebLookupRequest {
            return TournamentCheckpointWebLookupRequest(from = from)
        }

        /**
         * Lets companion code write CodingKeys(rawValue) in initializer style, with the same null
         * result for unknown strings.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
