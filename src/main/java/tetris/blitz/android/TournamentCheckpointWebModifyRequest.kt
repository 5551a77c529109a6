/*
 * Carries a batch of tournament checkpoint operations together with two boolean flags and converts
 * them to and from a keyed encoded form. Decoding reads the nested operations array element by
 * element into a list and then reads the two flags. Encoding writes the same three keys in the
 * same order. CodingKeys ties each property to its field name.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.KeyedDecodingContainer
import skip.lib.KeyedEncodingContainer
import skip.lib.RawRepresentable
import skip.lib.UnkeyedDecodingContainer
import skip.lib.sref

internal class TournamentCheckpointWebModifyRequest : Codable {
    internal val operations: Array<TournamentCheckpointWebModifyOperation>
    internal val atomic: Boolean
    internal val numbersAsStrings: Boolean

    /**
     * Each raw value is spelled exactly like its case name, so the encoded field names match the
     * property names.
     */
    internal enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        operations("operations"),
        atomic("atomic"),
        numbersAsStrings("numbersAsStrings");

        override val debugDescription: String
            get() {
                return super<CodingKey>.debugDescription
            }
        override val description: String
            get() {
                return super<CodingKey>.description
            }
        override val intValue: Int?
            get() {
                return super<CodingKey>.intValue
            }
        override val stringValue: String
            get() {
                return super<CodingKey>.stringValue
            }

        companion object {
            /**
             * Matching is exact and case-sensitive, so any string other than the three field names
             * gives null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "atomic" -> CodingKeys.atomic
                    "numbersAsStrings" -> CodingKeys.numbersAsStrings
                    "operations" -> CodingKeys.operations
                    else -> null
                }
            }
        }
    }

    internal constructor(operations: Array<TournamentCheckpointWebModifyOperation>, atomic: Boolean, numbersAsStrings: Boolean) {
        this.operations = operations.sref()
        this.atomic = atomic
        this.numbersAsStrings = numbersAsStrings
    }

    @Throws(Exception::class)
    constructor(from: Decoder) {
        val container: KeyedDecodingContainer = from.container(keyedBy = CodingKeys::class)
        // Operations are read as a nested array, so that field has to hold a list rather than a
        // single object.
        val operationsContainer: UnkeyedDecodingContainer = container.nestedUnkeyedContainer(forKey = CodingKeys.operations)
        val operationsList = ArrayList<TournamentCheckpointWebModifyOperation>()
        // Elements are decoded one at a time until the container reports its end, so an empty
        // array gives an empty operations list.
        while (!operationsContainer.isAtEnd) {
            operationsList.add(operationsContainer.decode(TournamentCheckpointWebModifyOperation::class) as TournamentCheckpointWebModifyOperation)
        }
        // The freshly built list is handed over without copying
        this.operations = Array(operationsList, true)
        // Both flags are read as Booleans, so the field called numbersAsStrings is still a Boolean
        // here.
        this.atomic = container.decode(Boolean::class, forKey = CodingKeys.atomic)
        this.numbersAsStrings = container.decode(Boolean::class, forKey = CodingKeys.numbersAsStrings)
    }

    override fun encode(to: Encoder) {
        val container: KeyedEncodingContainer<CodingKeys> = to.container(keyedBy = CodingKeys::class)
        container.encode(operations, forKey = CodingKeys.operations)
        container.encode(atomic, forKey = CodingKeys.atomic)
        container.encode(numbersAsStrings, forKey = CodingKeys.numbersAsStrings)
    }

    companion object: DecodableCompanion<TournamentCheckpointWebModifyRequest> {
        @Throws(Exception::class)
        override fun init(from: Decoder): TournamentCheckpointWebModifyRequest {
            // Lets callers decode through the companion by handing the decoder to the decoding
            // constructor.
            return TournamentCheckpointWebModifyRequest(from = from)
        }

        /**
         * Wraps CodingKeys.init, so an unknown raw value also gives null here.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
