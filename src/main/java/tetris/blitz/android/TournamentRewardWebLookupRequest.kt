/*
 * Holds a list of lookup records plus a boolean flag, and moves both to and from a keyed container
 * under the two coding keys. Decoding runs through the Decoder constructor, which the companion's
 * init forwards to. Encoding writes the same two keys, so decoding reads the names that encoding
 * wrote.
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

internal class TournamentRewardWebLookupRequest : Codable {
    internal val records: Array<TournamentRewardWebLookupRecord>
    internal val numbersAsStrings: Boolean

    internal constructor(records: Array<TournamentRewardWebLookupRecord>, numbersAsStrings: Boolean) {
        this.records = records.sref()
        this.numbersAsStrings = numbersAsStrings
    }

    internal enum class CodingKeys(override val rawValue: kotlin.String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<kotlin.String> {
        records("records"),
        numbersAsStrings("numbersAsStrings");

        companion object {
            /**
             * Maps a raw key string back to its case. Any string other than the two key names
             * yields null.
             */
            fun init(rawValue: kotlin.String): CodingKeys? {
                return when (rawValue) {
                    "records" -> CodingKeys.records
                    "numbersAsStrings" -> CodingKeys.numbersAsStrings
                    else -> null
                }
            }
        }
    }

    constructor(from: Decoder) {
        var container = from.container(keyedBy = CodingKeys::class)
        // The element type is passed separately so that each array entry is decoded as a
        // TournamentRewardWebLookupRecord.
        records = container.decode(Array::class, TournamentRewardWebLookupRecord::class, CodingKeys.records)
        numbersAsStrings = container.decode(Boolean::class, CodingKeys.numbersAsStrings)
    }

    override fun encode(to: Encoder) {
        var container = to.container(keyedBy = CodingKeys::class)
        container.encode(records, CodingKeys.records)
        container.encode(numbersAsStrings, CodingKeys.numbersAsStrings)
    }

    internal companion object: DecodableCompanion<TournamentRewardWebLookupRequest> {
        override fun init(from: Decoder): TournamentRewardWebLookupRequest = TournamentRewardWebLookupRequest(from = from)

        /**
         * Lets code in the companion build a key from its raw string, returning null for unknown
         * names.
         */
        private fun CodingKeys(rawValue: kotlin.String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
