/*
 * Builds a query request body: a keyed object holding the nested query, a results limit, an
 * optional continuation marker, the desired keys and a numbers-as-strings flag. encode writes each
 * property under its matching CodingKeys case, and the nested query is written through its own
 * encode, so it appears as an inner object with its recordType.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.CodingKey
import skip.lib.Encodable
import skip.lib.Encoder
import skip.lib.RawRepresentable
import skip.lib.sref

internal class TournamentCloudKitWebQueryRequest(
    internal val query: TournamentCloudKitWebQuery,
    internal val resultsLimit: Int,
    internal val continuationMarker: String? = null,
    desiredKeys: Array<String>,
    internal val numbersAsStrings: Boolean
): Encodable {
    /**
     * The constructor argument goes through sref() first, and that call's result, not the argument
     * itself, is what encode later writes.
     */
    internal val desiredKeys: Array<String> = desiredKeys.sref()

    @Suppress("NAME_SHADOWING")
    override fun encode(to: Encoder) {
        var container = to.container(keyedBy = CodingKeys::class)
        container.encode(query, forKey = CodingKeys.query)
        container.encode(resultsLimit, forKey = CodingKeys.resultsLimit)
        // encodeIfPresent leaves the continuationMarker key out when it is null, while the other
        // four keys are always written.
        container.encodeIfPresent(continuationMarker, forKey = CodingKeys.continuationMarker)
        container.encode(desiredKeys, forKey = CodingKeys.desiredKeys)
        container.encode(numbersAsStrings, forKey = CodingKeys.numbersAsStrings)
    }

    internal enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        query("query"),
        resultsLimit("resultsLimit"),
        continuationMarker("continuationMarker"),
        desiredKeys("desiredKeys"),
        numbersAsStrings("numbersAsStrings");

        companion object {

            /**
             * Returns null for any name that is not one of the five cases.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "query" -> CodingKeys.query
                    "resultsLimit" -> CodingKeys.resultsLimit
                    "continuationMarker" -> CodingKeys.continuationMarker
                    "desiredKeys" -> CodingKeys.desiredKeys
                    "numbersAsStrings" -> CodingKeys.numbersAsStrings
                    else -> null
                }
            }
        }
    }

    companion object {

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
