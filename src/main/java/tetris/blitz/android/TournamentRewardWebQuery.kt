/*
 * Models a record query as a record type plus a list of filters, and converts it to and from a
 * keyed encoded form through the platform's Codable machinery. Decoding reads both keys from one
 * keyed container. It builds the filter list by decoding elements one at a time from a nested
 * unkeyed container. Encoding writes the same two keys back. The companion object lets generic
 * decoding code build an instance through init(from:).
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

internal class TournamentRewardWebQuery: Codable {
    internal val recordType: String
    internal val filterBy: Array<TournamentRewardWebFilter>
    /**
     * Each raw value is the exact key string used in the encoded form, so renaming a raw value
     * changes the wire format for both encode and decode.
     */
    enum class CodingKeys(override val rawValue: String): CodingKey, RawRepresentable<String> {
        recordType("recordType"),
        filterBy("filterBy");

        companion object {
            /**
             * Maps a key string back to its case and returns null for any string that is not one
             * of the two keys.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "recordType" -> CodingKeys.recordType
                    "filterBy" -> CodingKeys.filterBy
                    else -> null
                }
            }
        }
    }

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        recordType = container.decode(String::class, forKey = CodingKeys.recordType)
        filterBy = run {
            val nestedContainer = container.nestedUnkeyedContainer(forKey = CodingKeys.filterBy)
            val list = ArrayList<TournamentRewardWebFilter>()
            // Reads until the nested container reports its end, so an empty encoded array gives an
            // empty filter list.
            while (!nestedContainer.isAtEnd) {
                list.add(nestedContainer.decode(TournamentRewardWebFilter::class))
            }
            // Wrap the decoded list without copying it
            Array(list, true)
        }
    }
    constructor(recordType: String, filterBy: Array<TournamentRewardWebFilter>) {
        this.recordType = recordType
        this.filterBy = filterBy.sref()
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(recordType, forKey = CodingKeys.recordType)
        // Writes the filters as a single array under filterBy, which the element-by-element loop
        // in the decoding constructor reads back.
        container.encode(filterBy, forKey = CodingKeys.filterBy)
    }

    companion object: DecodableCompanion<TournamentRewardWebQuery> {
        override fun init(from: Decoder): TournamentRewardWebQuery = TournamentRewardWebQuery(from)

        /**
         * Forwards to CodingKeys.init, so the same null-on-unknown rule applies.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue)
    }
}
