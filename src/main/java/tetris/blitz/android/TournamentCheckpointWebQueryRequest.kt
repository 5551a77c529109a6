/*
 * Holds a tournament checkpoint query request and converts it to and from a keyed encoded form.
 * The Decoder constructor and encode use the same five CodingKeys, so a value written by encode
 * can be read back by the Decoder constructor. The companion's init lets generic decoding code
 * build an instance from a Decoder alone. Only continuationMarker is optional in both directions;
 * the other four keys are read with decode, which fails when a key is absent.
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

internal class TournamentCheckpointWebQueryRequest : Codable {
    internal val query: TournamentCheckpointWebQuery
    internal val resultsLimit: Int
    internal val continuationMarker: String?
    internal val desiredKeys: Array<String>
    internal val numbersAsStrings: Boolean

    constructor(query: TournamentCheckpointWebQuery, resultsLimit: Int, continuationMarker: String? = null, desiredKeys: Array<String>, numbersAsStrings: Boolean) {
        this.query = query
        this.resultsLimit = resultsLimit
        this.continuationMarker = continuationMarker
        this.desiredKeys = desiredKeys.sref()
        this.numbersAsStrings = numbersAsStrings
    }

    @Throws(Error::class)
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        query = container.decode(type = TournamentCheckpointWebQuery::class, forKey = CodingKeys.query)
        resultsLimit = container.decode(type = Int::class, forKey = CodingKeys.resultsLimit)
        // A missing key yields null here, which matches encode leaving the key out when the marker
        // is null.
        continuationMarker = container.decodeIfPresent(type = String::class, forKey = CodingKeys.continuationMarker)
        var desiredKeysArray: Array<String>
        run {
            // desiredKeys is stored as a nested list, so it is read element by element from its
            // own unkeyed container.
            val container = container.nestedUnkeyedContainer(forKey = CodingKeys.desiredKeys)
            val result = mutableListOf<String>()
            // An empty encoded list skips the loop and gives an empty array; a non-string element
            // makes decode throw.
            while (!container.isAtEnd) {
                result.add(container.decode(type = String::class) as String)
            }
            // Wrap the decoded list without copying it
            desiredKeysArray = Array(result, true)
        }
        desiredKeys = desiredKeysArray
        numbersAsStrings = container.decode(type = Boolean::class, forKey = CodingKeys.numbersAsStrings)
    }

    @Throws(Error::class)
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(query, forKey = CodingKeys.query)
        container.encode(resultsLimit, forKey = CodingKeys.resultsLimit)
        // A null marker writes no key at all rather than an explicit null.
        container.encodeIfPresent(continuationMarker, forKey = CodingKeys.continuationMarker)
        container.encode(desiredKeys, forKey = CodingKeys.desiredKeys)
        container.encode(numbersAsStrings, forKey = CodingKeys.numbersAsStrings)
    }

    companion object: DecodableCompanion<TournamentCheckpointWebQueryRequest> {
        /**
         * Lets decoding code that only knows the type build an instance by calling the Decoder
         * constructor.
         */
        override fun init(from: Decoder): TournamentCheckpointWebQueryRequest = TournamentCheckpointWebQueryRequest(from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }

    /**
     * Each rawValue is the exact key text in the encoded form, so renaming one changes what encode
     * writes and what decoding expects.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        query("query"),
        resultsLimit("resultsLimit"),
        continuationMarker("continuationMarker"),
        desiredKeys("desiredKeys"),
        numbersAsStrings("numbersAsStrings");

        companion object {
            /**
             * Any key text outside the five listed names maps to null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "continuationMarker" -> CodingKeys.continuationMarker
                    "desiredKeys" -> CodingKeys.desiredKeys
                    "numbersAsStrings" -> CodingKeys.numbersAsStrings
                    "query" -> CodingKeys.query
                    "resultsLimit" -> CodingKeys.resultsLimit
                    else -> null
                }
            }
        }
    }
}
