/*
 * Holds a query made of a record type name and a list of TournamentCheckpointWebFilter values, and
 * converts it to and from a keyed Codable form. Encoding and decoding both use the CodingKeys
 * names, so the two paths must keep the same key names.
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

internal class TournamentCheckpointWebQuery: Codable {
    internal val recordType: String
    internal val filterBy: Array<TournamentCheckpointWebFilter>

    constructor(recordType: String, filterBy: Array<TournamentCheckpointWebFilter>) {
        this.recordType = recordType
        this.filterBy = filterBy.sref()
    }

    @Suppress("NAME_SHADOWING")
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(recordType, forKey = CodingKeys.recordType)
        container.encode(filterBy, forKey = CodingKeys.filterBy)
    }

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        recordType = container.decode(String::class, forKey = CodingKeys.recordType)
        val filterByArray = container.nestedUnkeyedContainer(forKey = CodingKeys.filterBy)
        val filterBy = mutableListOf<TournamentCheckpointWebFilter>()
        // Reads filter elements one at a time until the unkeyed container reports its end; an
        // empty array leaves filterBy empty.
        while (!filterByArray.isAtEnd) {
            val filterByContainer = filterByArray.decode(TournamentCheckpointWebFilter::class)
            filterBy.add(filterByContainer)
        }
        // nocopy wraps the local list directly; no other reference to that list remains after the
        // constructor.
        this.filterBy = Array(filterBy, nocopy = true)
    }

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        recordType("recordType"),
        filterBy("filterBy");

        companion object {
            fun init(rawValue: String): CodingKeys? {
                // Maps a raw key name back to its case; any other name gives null.
                return when (rawValue) {
                    "recordType" -> CodingKeys.recordType
                    "filterBy" -> CodingKeys.filterBy
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<TournamentCheckpointWebQuery> {
        /**
         * Lets generic decoding code build an instance through the companion by forwarding to the
         * Decoder constructor.
         */
        override fun init(from: Decoder): TournamentCheckpointWebQuery = TournamentCheckpointWebQuery(from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue)
    }
}
