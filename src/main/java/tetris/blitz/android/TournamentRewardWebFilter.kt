/*
 * Holds a three-part filter (comparator, field name and a string-field value) and converts it to
 * and from skip.lib's keyed Codable containers. encode writes each property under its CodingKeys
 * raw string, and the decoding constructor reads them back under the same strings, so those
 * strings are the encoded format in both directions. Decoders reach the type through the
 * companion's init(from:), which forwards to that constructor.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

internal class TournamentRewardWebFilter : Codable {
    internal val comparator: String
    internal val fieldName: String
    internal val fieldValue: TournamentCloudKitWebStringField

    internal constructor(comparator: String, fieldName: String, fieldValue: TournamentCloudKitWebStringField) {
        this.comparator = comparator
        this.fieldName = fieldName
        this.fieldValue = fieldValue
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(comparator, forKey = CodingKeys.comparator)
        container.encode(fieldName, forKey = CodingKeys.fieldName)
        container.encode(fieldValue, forKey = CodingKeys.fieldValue)
    }

    /**
     * Each key is read with a non-optional decode, so all three entries are required and none
     * falls back to a default.
     */
    internal constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        comparator = container.decode(String::class, forKey = CodingKeys.comparator)
        fieldName = container.decode(String::class, forKey = CodingKeys.fieldName)
        fieldValue = container.decode(TournamentCloudKitWebStringField::class, forKey = CodingKeys.fieldValue)
    }

    /**
     * The raw strings, not the entry names, appear in encoded data.
     */
    internal enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null) : CodingKey, RawRepresentable<String> {
        comparator("comparator"),
        fieldName("fieldName"),
        fieldValue("fieldValue");

        internal companion object {
            /**
             * Maps a key string back to its entry and returns null for any string outside the
             * three known keys.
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

    companion object : DecodableCompanion<TournamentRewardWebFilter> {
        override fun init(from: Decoder): TournamentRewardWebFilter = TournamentRewardWebFilter(from = from)

        /**
         * Lets companion code write CodingKeys(rawValue) in constructor style; it only forwards to
         * CodingKeys.init.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue)
    }
}
