package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

/**
 * A query filter. The comparator and fieldName strings are passed through without validation, and
 * only fieldValue has a structured type.
 */
private class TournamentCheckpointWebFilter: Codable {
    internal val comparator: String
    internal val fieldName: String
    internal val fieldValue: TournamentCloudKitWebStringField

                @Suppress("NAME_SHADOWING")
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        // All three keys are required. They are read in declaration order, so the first missing
        // one is the one reported.
        this.comparator = container.decode(String::class, forKey = CodingKeys.comparator)
        this.fieldName = container.decode(String::class, forKey = CodingKeys.fieldName)
        this.fieldValue = container.decode(TournamentCloudKitWebStringField::class, forKey = CodingKeys.fieldValue)
    }

    constructor(comparator: String, fieldName: String, fieldValue: TournamentCloudKitWebStringField) {
        this.comparator = comparator
        this.fieldName = fieldName
        this.fieldValue = fieldValue
    }

    /**
     * Writes the same three keys the decoding constructor reads, so an encode then decode returns
     * equal values.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(this.comparator, forKey = CodingKeys.comparator)
        container.encode(this.fieldName, forKey = CodingKeys.fieldName)
        container.encode(this.fieldValue, forKey = CodingKeys.fieldValue)
    }

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        comparator("comparator"),
        fieldName("fieldName"),
        fieldValue("fieldValue");

        companion object {
            /**
             * Matching is exact and case-sensitive, and unknown keys give null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "comparator" -> CodingKeys.comparator
                    "fieldName" -> CodingKeys.fieldName
                    "fieldValue" -> CodingKeys.fieldValue
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<TournamentCheckpointWebFilter> {
        private fun CodingKeys(rawValue: String): CodingKeys? {
            return CodingKeys.init(rawValue)
        }

        override fun init(from: Decoder): TournamentCheckpointWebFilter = TournamentCheckpointWebFilter(from = from)
    }
}
