/*
 * Reads tournament settlements, reward grants, reward claims and final standings from CloudKit web
 * services, and derives the relay URL for reward claims. Reads of a single record go through
 * lookup, which posts one record name to records/lookup and turns a missing record into null.
 * Standings for an occurrence go through query, which pages records/query by continuation marker.
 * Each fetch runs inside MainActor.run and maps the raw web record with the matching converter,
 * against an endpoint built from the API token, environment and container identifier given at
 * construction.
 */
package tetris.blitz.android

import skip.foundation.CharacterSet
import skip.foundation.HTTPURLResponse
import skip.foundation.JSONDecoder
import skip.foundation.JSONEncoder
import skip.foundation.URL
import skip.foundation.URLComponents
import skip.foundation.URLRequest
import skip.foundation.URLSession
import skip.foundation.trimmingCharacters
import skip.lib.Array
import skip.lib.MainActor
import skip.lib.NullReturnException
import skip.lib.arrayOf
import skip.lib.lowercased
import skip.lib.sref

/**
 * Reads and claims tournament reward records through the CloudKit web services.
 */
internal class TournamentRewardCloudKitStore(
    private val apiToken: String = TournamentCloudKitWebConfiguration.apiToken,
    private val environment: String = TournamentCloudKitWebConfiguration.environment,
    private val containerIdentifier: String = TournamentCloudKitWebConfiguration.containerIdentifier,
) {
    /**
     * The lookup key depends only on the occurrence ID, and a missing record yields null rather
     * than an error.
     */
    internal suspend fun fetchSettlement(occurrenceID: String): TournamentOccurrenceSettlement? = MainActor.run {
        lookup(TournamentOccurrenceSettlement.recordName(occurrenceID))?.settlement()
    }

    /**
     * Keyed by occurrence and participant together, so each participant's grant is a separate
     * lookup.
     */
    internal suspend fun fetchRewardGrant(
        occurrenceID: String,
        participant: TournamentParticipantIdentity,
    ): TournamentRewardGrant? = MainActor.run {
        lookup(TournamentRewardGrant.recordName(occurrenceID, participant))?.rewardGrant()
    }

    /**
     * The claim's record name is derived from the grant's own record name, and the grant is handed
     * to the converter along with the fetched record.
     */
    internal suspend fun fetchRewardClaim(grant: TournamentRewardGrant): TournamentRewardClaim? = MainActor.run {
        lookup(TournamentRewardClaim.recordName(grant.recordName))?.rewardClaim(grant)
    }

    /**
     * The return type is not optional, so this either returns a claim or throws.
     */
    internal suspend fun claim(grant: TournamentRewardGrant): TournamentRewardClaim = MainActor.run {
        claimRewardGrant(grant)
    }

    internal suspend fun fetchFinalStanding(
        occurrenceID: String,
        participant: TournamentParticipantIdentity,
    ): TournamentFinalStanding? = MainActor.run {
        lookup(TournamentFinalStanding.recordName(occurrenceID, participant))?.finalStanding()
    }

    /**
     * Runs on the main actor through the `TournamentRewardCloudKitStore$fetchFinalStandings$2`
     * object, built from this store and the occurrence ID.
     */
    internal suspend fun fetchFinalStandings(occurrenceID: String): Array<TournamentFinalStanding> = MainActor.run(`TournamentRewardCloudKitStore$fetchFinalStandings$2`(this, occurrenceID))

    /**
     * Collects final-standing records for the occurrence across every page and maps each with
     * mapRecord; records it maps to null are dropped, so the result can be shorter than the raw
     * record count.
     */
    internal suspend fun fetchFinalStandingsOnMainActor(occurrenceID: String): Array<TournamentFinalStanding> {
        return query(TournamentFinalStandingRecordContract.recordType, occurrenceID).compactMap { `TournamentRewardCloudKitStore$fetchFinalStandings$2`.mapRecord(it) }
    }

    /**
     * Returns null only when no record comes back or its error code is UNKNOWN_ITEM or NOT_FOUND;
     * a non-HTTP response, a non-2xx status, an undecodable body or any other per-record error
     * throws.
     */
    private suspend fun lookup(recordName: String): TournamentRewardWebRecord? = MainActor.run l@{
        val url = webServiceURL("records/lookup")
        val request = TournamentRewardWebLookupRequest(
            records = arrayOf(TournamentRewardWebLookupRecord(recordName)),
            false,
        )
        val urlRequest = URLRequest(url = url)
        urlRequest.httpMethod = "POST"
        urlRequest.setValue("application/json", forHTTPHeaderField = "Content-Type")
        urlRequest.httpBody = JSONEncoder().encode(request)
        val (data, response) = URLSession.shared.data(for_ = urlRequest)
        val httpResponse = response as? HTTPURLResponse
            ?: throw TournamentLeaderboardServiceError.webService("invalid HTTP response")
        // The body is decoded before the status check so that the server's own error description
        // can be reported; a body that fails to decode throws.
        val payload = JSONDecoder().decode(TournamentRewardWebResponse::class, from = data)
        if (!(200..299).contains(httpResponse.statusCode)) {
            throw TournamentLeaderboardServiceError.webService(
                payload.serverErrorDescription ?: "HTTP ${httpResponse.statusCode}"
            )
        }
        // Only the first record is examined, matching the single name sent.
        val record = payload.records?.first.sref()
        if (record == null || record.serverErrorCode == "UNKNOWN_ITEM" || record.serverErrorCode == "NOT_FOUND") {
            return@l null
        }
        // A record carrying any other error description counts as a failure rather than a missing
        // record.
        record.serverErrorDescription?.let { throw TournamentLeaderboardServiceError.webService(it) }
        return@l record.sref()
    }

    /**
     * Gathers every record of the type whose occurrenceID field equals the given ID.
     */
    internal suspend fun query(recordType: String, occurrenceID: String): Array<TournamentRewardWebRecord> = MainActor.run {
        val url = webServiceURL("records/query")
        val records: Array<TournamentRewardWebRecord> = arrayOf()
        var continuationMarker: String? = null
        // Requests pages of at most 200 until the server returns no continuation marker; 450
        // matching records take three requests returning 200, 200 and 50. An error on any page
        // throws, and the records gathered so far are lost.
        do {
            val request = TournamentRewardWebQueryRequest(
                query = TournamentRewardWebQuery(
                    recordType = recordType,
                    filterBy = arrayOf(
                        TournamentRewardWebFilter(
                            comparator = "EQUALS",
                            fieldName = "occurrenceID",
                            fieldValue = TournamentCloudKitWebStringField(occurrenceID),
                        )
                    ),
                ),
                resultsLimit = 200,
                continuationMarker = continuationMarker,
                false,
            )
            val urlRequest = URLRequest(url = url)
            urlRequest.httpMethod = "POST"
            urlRequest.setValue("application/json", forHTTPHeaderField = "Content-Type")
            urlRequest.httpBody = JSONEncoder().encode(request)
            val (data, response) = URLSession.shared.data(for_ = urlRequest)
            val httpResponse = response as? HTTPURLResponse
                ?: throw TournamentLeaderboardServiceError.webService("invalid HTTP response")
            val payload = JSONDecoder().decode(TournamentRewardWebResponse::class, from = data)
            // Unlike lookup, a top-level error description fails the query even when the status is
            // 2xx.
            if (!(200..299).contains(httpResponse.statusCode) || payload.serverErrorDescription != null) {
                throw TournamentLeaderboardServiceError.webService(
                    payload.serverErrorDescription ?: "HTTP ${httpResponse.statusCode}"
                )
            }
            records.append(contentsOf = payload.records ?: arrayOf())
            continuationMarker = payload.continuationMarker
        } while (continuationMarker != null)
        records.sref()
    }

    /**
     * Delegates to the checkpoint store's helper, so both stores build URLs the same way from the
     * same three settings.
     */
    private fun webServiceURL(operation: String): URL =
        TournamentCheckpointCloudKitStore.cloudKitWebServiceURL(
            operation,
            apiToken,
            environment,
            containerIdentifier,
        )

    companion object {
        /**
         * Derives the reward-claim relay URL from the configured checkpoint relay URL,
         * accepting only the known relay hosts over HTTPS.
         */
        internal fun rewardClaimRelayURL(configuredCheckpointURL: String): URL {
            // The system property tournament.relay.url (the checkpoint address) points the relay at a local stand-in.
            System.getProperty("tournament.relay.url")?.let { return URL(string = it.removeSuffix("/v1/checkpoints") + "/v1/reward-claims") }
            // Reached only when the property is unset; leading and trailing whitespace and
            // newlines are trimmed before parsing.
            val trimmed = configuredCheckpointURL.trimmingCharacters(in_ = CharacterSet.whitespacesAndNewlines)
            // A string that URLComponents cannot parse surfaces as NullReturnException and is
            // reported as invalidWebServiceURL.
            val components = (try { URLComponents(string = trimmed) } catch (_: NullReturnException) { null })
                ?: throw TournamentLeaderboardServiceError.invalidWebServiceURL
            // The scheme is lowercased first, so HTTPS in any case passes.
            if (components.scheme?.lowercased() != "https") {
                throw TournamentLeaderboardServiceError.invalidWebServiceURL
            }
            val host = components.host?.lowercased()
            // Only the two relay hosts are accepted, compared after lowercasing.
            if (host == null || (host != "relay.tournament.example" && host != "relay-development.tournament.example")) {
                throw TournamentLeaderboardServiceError.invalidWebServiceURL
            }
            // An explicit port passes only if it is 443, the HTTPS default.
            if (components.port != null && components.port != 443) {
                throw TournamentLeaderboardServiceError.invalidWebServiceURL
            }
            // Checking the raw string for @, ?, # and % also rejects user info and percent
            // escapes, which the decoded path comparison could otherwise let through.
            if (components.path != "/v1/checkpoints" || components.query != null || components.fragment != null
                || trimmed.contains("@") || trimmed.contains("?") || trimmed.contains("#") || trimmed.contains("%")
            ) {
                throw TournamentLeaderboardServiceError.invalidWebServiceURL
            }
            // Only the path is replaced; scheme, host and any explicit 443 port carry over
            // unchanged.
            components.path = "/v1/reward-claims"
            val url = components.url.sref() ?: throw TournamentLeaderboardServiceError.invalidWebServiceURL
            return url.sref()
        }
    }
}
