/*
 * Wraps a TournamentRewardWebQuery with paging and formatting options: a result limit, an optional
 * continuation marker and a numbers-as-strings flag. It round-trips through the same keyed Codable
 * pattern as the query. The query, limit and flag are required on decode, and a missing one makes
 * decoding fail. The continuation marker is the only optional field. It is read with
 * decodeIfPresent and written with encodeIfPresent. A request without a marker therefore leaves
 * out that key when encoded, and decoding that output gives null again.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

internal class TournamentRewardWebQueryRequest: Codable {
    internal val query: TournamentRewardWebQuery
    internal val resultsLimit: Int
    internal val continuationMarker: String?
    internal val numbersAsStrings: Boolean
    /**
     * Raw values are the encoded key names, and they must match the strings in init below for
     * lookup to work.
     */
    enum class CodingKeys(override val rawValue: String): CodingKey, RawRepresentable<String> {
        query("query"),
        resultsLimit("resultsLimit"),
        continuationMarker("continuationMarker"),
        numbersAsStrings("numbersAsStrings");

        companion object {
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "query" -> CodingKeys.query
                    "resultsLimit" -> CodingKeys.resultsLimit
                    "continuationMarker" -> CodingKeys.continuationMarker
                    "numbersAsStrings" -> CodingKeys.numbersAsStrings
                    else -> null
                }
            }
        }
    }

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        // Decodes the nested query with its own init(from:) through the companion, so its keys sit
        // in a nested container under query.
        query = container.decode(TournamentRewardWebQuery::class, forKey = CodingKeys.query)
        resultsLimit = container.decode(Int::class, forKey = CodingKeys.resultsLimit)
        // An absent continuationMarker key becomes null instead of raising an error, which a first
        // request without a marker needs.
        continuationMarker = container.decodeIfPresent(String::class, forKey = CodingKeys.continuationMarker)
        numbersAsStrings = container.decode(Boolean::class, forKey = CodingKeys.numbersAsStrings)
    }
    /**
     * continuationMarker defaults to null, so callers can build a request without a marker by
     * passing only the other three values.
     */
    constructor(query: TournamentRewardWebQuery, resultsLimit: Int, continuationMarker: String? = null, numbersAsStrings: Boolean) {
        this.query = query
        this.resultsLimit = resultsLimit
        this.continuationMarker = continuationMarker
        this.numbersAsStrings = numbersAsStrings
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(query, forKey = CodingKeys.query)
        container.encode(resultsLimit, forKey = CodingKeys.resultsLimit)
        // When continuationMarker is null the key is left out of the output entirely, rather than
        // written with a null value.
        container.encodeIfPresent(continuationMarker, forKey = CodingKeys.continuationMarker)
        container.encode(numbersAsStrings, forKey = CodingKeys.numbersAsStrings)
    }

    companion object: DecodableCompanion<TournamentRewardWebQueryRequest> {
        override fun init(from: Decoder): TournamentRewardWebQueryRequest = TournamentRewardWebQueryRequest(from)

        /**
         * Forwards to CodingKeys.init, and an unknown key string gives null.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue)
    }
}
