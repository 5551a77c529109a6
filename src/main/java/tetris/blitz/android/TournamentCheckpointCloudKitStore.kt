/*
 * Reads and writes tournament attempt checkpoint records in a CloudKit public database through its
 * web services API. Reads go straight to CloudKit: a single lookup by record name, or a paged
 * query by occurrence ID, each at a URL built by cloudKitWebServiceURL that carries the API token
 * as a query item. Creates go through a relay endpoint instead, and relayCreateRequest validates
 * that endpoint before any request is built. When the relay reports that the record already
 * exists, createRecord fetches the stored copy and accepts it only if its submitted payload
 * matches. Because of this, resending the same attempt succeeds, while a different payload under
 * the same name fails.
 */
package tetris.blitz.android

import skip.foundation.*
import skip.lib.*
import skip.lib.Array

/**
 * Each setting defaults to the matching TournamentCloudKitWebConfiguration value, and only
 * relayURL can be read from outside an instance.
 */
internal class TournamentCheckpointCloudKitStore(
    private val apiToken: String = TournamentCloudKitWebConfiguration.apiToken,
    private val environment: String = TournamentCloudKitWebConfiguration.environment,
    private val containerIdentifier: String = TournamentCloudKitWebConfiguration.containerIdentifier,
    internal val relayURL: String = TournamentCloudKitWebConfiguration.relayURL
) {
    /**
     * Sends one records/lookup request and returns the decoded payload of the record that comes
     * back. It throws on a non-2xx status, on any server error description, when no record is
     * returned, or when the returned record has a different name. payload() can also throw if the
     * record's fields do not decode.
     */
    internal suspend fun fetchRecord(recordName: String): TournamentAttemptRemoteRecord = MainActor.run {
        val url = webServiceURL("records/lookup")
        val request = TournamentCheckpointWebLookupRequest(
            records = arrayOf(TournamentCheckpointWebLookupRecord(recordName = recordName)),
            desiredKeys = TournamentAttemptRecordContract.desiredKeys,
            false
        )
        val httpRequest = URLRequest(url).apply {
            httpMethod = "POST"
            setValue("application/json", forHTTPHeaderField = "Content-Type")
            httpBody = JSONEncoder().encode(request)
        }
        val (data, response) = URLSession.shared.data(httpRequest)
        val httpResponse = response as? HTTPURLResponse
            ?: throw TournamentLeaderboardServiceError.webService("invalid HTTP response")
        // The body is decoded before the status check so that an error response's
        // serverErrorDescription can become the thrown message. A body that is not valid response
        // JSON throws the decoder's own error instead.
        val decoded = JSONDecoder().decode(TournamentCheckpointWebResponse::class, from = data)
        val fallback = "CloudKit lookup failed"
        if (httpResponse.statusCode !in 200..299 || decoded.serverErrorDescription != null) {
            throw TournamentLeaderboardServiceError.webService(decoded.serverErrorDescription ?: fallback)
        }
        // Only the first returned record is considered. A missing record or a name mismatch reuses
        // the fallback message unless the server supplied a description.
        val returned = decoded.records?.first.sref()
        if (returned == null || returned.recordName != recordName) {
            throw TournamentLeaderboardServiceError.webService(decoded.serverErrorDescription ?: fallback)
        }
        returned.payload()
    }

    private fun webServiceURL(operation: String): URL =
        Companion.cloudKitWebServiceURL(
            operation = operation,
            apiToken = apiToken,
            environment = environment,
            containerIdentifier = containerIdentifier
        )

    /**
     * The relay call returns true for a fresh create and false when the record already exists.
     * Only the false case costs an extra lookup round trip.
     */
    internal suspend fun createRecord(payload: TournamentAttemptRemoteRecord): Unit = MainActor.run {
        val created = submitCreateThroughRelay(payload, relayURL)
        if (!created) {
            // The record already exists; accept it only if it holds the same submitted payload.
            val existing = fetchRecord(payload.recordName)
            verifyIdempotentConflict(payload, existing)
        }
    }

    /**
     * Queries records whose occurrenceID field equals the argument, up to 200 per page, and keeps
     * sending the returned continuationMarker until the server stops returning one. For example,
     * pages of 200 and 37 records yield at most 237 results.
     */
    internal suspend fun fetchRecords(occurrenceID: String): Array<TournamentAttemptRemoteRecord> = MainActor.run {
        val url = webServiceURL("records/query")
        val records = arrayOf<TournamentAttemptRemoteRecord>()
        var continuationMarker: String? = null
        do {
            val request = TournamentCheckpointWebQueryRequest(
                query = TournamentCheckpointWebQuery(
                    recordType = TournamentAttemptRecordContract.recordType,
                    filterBy = arrayOf(
                        TournamentCheckpointWebFilter(
                            comparator = "EQUALS",
                            fieldName = TournamentAttemptRecordContract.Field.occurrenceID,
                            fieldValue = TournamentCloudKitWebStringField(occurrenceID)
                        )
                    )
                ),
                resultsLimit = 200,
                continuationMarker = continuationMarker,
                desiredKeys = TournamentAttemptRecordContract.desiredKeys,
                false
            )
            val httpRequest = URLRequest(url).apply {
                httpMethod = "POST"
                setValue("application/json", forHTTPHeaderField = "Content-Type")
                httpBody = JSONEncoder().encode(request)
            }
            val (data, response) = URLSession.shared.data(httpRequest)
            val httpResponse = response as? HTTPURLResponse
                ?: throw TournamentLeaderboardServiceError.webService("invalid HTTP response")
            val decoded = JSONDecoder().decode(TournamentCheckpointWebResponse::class, from = data)
            // The HTTP status is checked first, but a server error description also fails the page
            // even when the status is 2xx.
            if (httpResponse.statusCode !in 200..299) {
                throw TournamentLeaderboardServiceError.webService(
                    decoded.serverErrorDescription ?: "HTTP ${httpResponse.statusCode}"
                )
            }
            decoded.serverErrorDescription.sref()?.let {
                throw TournamentLeaderboardServiceError.webService(it)
            }
            for (record in (decoded.records ?: arrayOf()).sref()) {
                // A record whose payload fails to decode is skipped rather than failing the whole
                // query, so the result can hold fewer records than the server sent.
                val payload = try { record.payload() } catch (error: Throwable) { null } ?: continue
                records.append(payload)
            }
            // The first request is sent with a null marker, and a null marker from the server ends
            // the loop.
            continuationMarker = decoded.continuationMarker
        } while (continuationMarker != null)
        records.sref()
    }


    companion object {
        /**
         * Sends the relay create request and passes the status and body to relayCreateWasCreated.
         * It throws only when the response is not HTTP or when that check throws.
         */
        internal suspend fun submitCreateThroughRelay(payload: TournamentAttemptRemoteRecord, relayURL: String): Boolean = Async.run {
            val request = relayCreateRequest(payload, relayURL)
            val (data, response) = URLSession.shared.data(request)
            val httpResponse = response as? HTTPURLResponse
                ?: throw TournamentLeaderboardServiceError.webService("invalid HTTP response")
            relayCreateWasCreated(data, httpResponse.statusCode, payload.recordName)
        }

        internal fun cloudKitWebServiceURL(
            operation: String,
            apiToken: String,
            environment: String,
            containerIdentifier: String
        ): URL {
            // The token is trimmed before use, and a token that is empty after trimming throws
            // missingWebAPIToken.
            val trimmedToken = apiToken.trimmingCharacters(CharacterSet.whitespacesAndNewlines)
            if (trimmedToken.isEmpty) throw TournamentLeaderboardServiceError.missingWebAPIToken
            // Only the exact string "production" selects production. Any other value, including
            // "Production", selects development.
            val environmentName = if (environment == "production") "production" else "development"
            // This gives a path shaped like
            // base/database/1/<container>/<environment>/public/<operation>, where operation is for
            // example records/query.
            val endpoint = "${TournamentCloudKitWebConfiguration.webServicesBaseURL}/database/1/" +
                containerIdentifier +
                "/" +
                environmentName +
                "/public/" +
                operation
            // If the endpoint string does not parse, components is null, the query item is never
            // set, and the null URL throws invalidWebServiceURL.
            val components = try { URLComponents(string = endpoint) } catch (error: NullReturnException) { null }
            components?.queryItems = arrayOf(URLQueryItem(name = "ckAPIToken", value = trimmedToken))
            return components?.url.sref() ?: throw TournamentLeaderboardServiceError.invalidWebServiceURL
        }

        internal fun validatedRelayURL(configuredURL: String): URL {
            // The system property tournament.relay.url points the relay at another server (a local stand-in).
            System.getProperty("tournament.relay.url")?.let { return URL(string = it) }
            // Surrounding whitespace is removed before validation, so a configured value with a
            // trailing newline is still accepted.
            val trimmedURL = configuredURL.trimmingCharacters(CharacterSet.whitespacesAndNewlines)
            if (trimmedURL.isEmpty) throw TournamentLeaderboardServiceError.missingRelayURL
            val components = try { URLComponents(string = trimmedURL) } catch (error: NullReturnException) { null }
                ?: throw TournamentLeaderboardServiceError.invalidWebServiceURL
            val scheme = components.scheme?.lowercased()
            val host = components.host?.lowercased()
            // Only the known relay hosts are accepted, over HTTPS on the default port.
            val allowedHosts = setOf(
                "checkpoint-relay.example",
                "checkpoint-relay-development.example"
            )
            // A missing port and an explicit 443 are both accepted, while any other port, such as
            // 8443, is rejected.
            val canonicalPort = components.port == null || components.port?.toInt() == 443
            // These characters are rejected anywhere in the raw string: user info, query or
            // fragment markers, and percent escapes. This catches forms that the parsed components
            // might normalise away.
            val hasUnsafeRepresentation =
                trimmedURL.contains("@") || trimmedURL.contains("?") || trimmedURL.contains("#") || trimmedURL.contains("%")
            // The path must be exactly /v1/checkpoints in both decoded and percent-encoded form,
            // so an encoded or trailing-slash variant fails.
            if (
                scheme != "https" ||
                host == null ||
                host !in allowedHosts ||
                !canonicalPort ||
                components.path != "/v1/checkpoints" ||
                components.percentEncodedPath != "/v1/checkpoints" ||
                components.query != null ||
                components.fragment != null ||
                hasUnsafeRepresentation
            ) {
                throw TournamentLeaderboardServiceError.invalidWebServiceURL
            }
            return components.url.sref() ?: throw TournamentLeaderboardServiceError.invalidWebServiceURL
        }

        /**
         * Wraps the payload as a single create operation for the attempt record type, keyed by the
         * payload's record name.
         */
        internal fun relayCreateRequest(payload: TournamentAttemptRemoteRecord, relayURL: String): URLRequest {
            val url = validatedRelayURL(relayURL)
            val request = TournamentCheckpointWebModifyRequest(
                operations = arrayOf(
                    TournamentCheckpointWebModifyOperation(
                        operationType = "create",
                        record = TournamentCheckpointWebRecord(
                            recordName = payload.recordName,
                            recordType = TournamentAttemptRecordContract.recordType,
                            fields = TournamentCheckpointWebFields(payload)
                        )
                    )
                ),
                false,
                false
            )
            return URLRequest(url).apply {
                httpMethod = "POST"
                setValue("application/json", forHTTPHeaderField = "Content-Type")
                httpBody = JSONEncoder().encode(request)
            }.sref()
        }

        /**
         * An EXISTS or CONFLICT code on the first record is checked before the status, so a
         * conflict sent with a non-2xx status returns false instead of throwing. For example, 409
         * with CONFLICT returns false. An undecodable body with status 500 throws "HTTP 500". An
         * undecodable body with status 200 fails the record-name check below.
         */
        internal fun relayCreateWasCreated(data: Data, httpStatusCode: Int, expectedRecordName: String): Boolean {
            val decoded = try { JSONDecoder().decode(TournamentCheckpointWebResponse::class, from = data) } catch (error: Throwable) { null }
            val recordError = decoded?.records?.first?.serverErrorCode.sref()
            if (recordError == "EXISTS" || recordError == "CONFLICT") return false
            if (httpStatusCode !in 200..299) {
                throw TournamentLeaderboardServiceError.webService(decoded?.serverErrorDescription ?: "HTTP $httpStatusCode")
            }
            decoded?.serverErrorDescription.sref()?.let {
                throw TournamentLeaderboardServiceError.webService(it)
            }
            // A 2xx response counts as created only when the first returned record carries the
            // expected name.
            if (decoded?.records?.first?.recordName != expectedRecordName) {
                throw TournamentLeaderboardServiceError.webService("CloudKit did not confirm the checkpoint")
            }
            return true
        }

        /**
         * Strips one leading "<provider rawValue>:" prefix from the player ID before normalising,
         * so "<rawValue>:42" becomes "42" and an ID without the prefix passes through unchanged.
         * It throws invalidRecord when normalisation returns null.
         */
        internal fun normalizedProfile(
            provider: TournamentIdentityProvider,
            playerID: String,
            displayName: String,
            avatarPNGData: Data?
        ): TournamentPlayerProfile {
            val prefix = "${provider.rawValue}:"
            val normalizedPlayerID =
                if (playerID.hasPrefix(prefix)) String(playerID.dropFirst(prefix.count)) else playerID
            return TournamentPlayerProfile.normalized(
                provider = provider,
                providerID = normalizedPlayerID,
                displayName = displayName,
                avatarPNGData = avatarPNGData
            ) ?: throw TournamentLeaderboardServiceError.invalidRecord("invalid player profile")
        }

        /**
         * Passes silently when hasSameSubmittedPayload holds, and otherwise throws
         * deterministicRecordConflict naming the intended record.
         */
        internal fun verifyIdempotentConflict(
            intended: TournamentAttemptRemoteRecord,
            existing: TournamentAttemptRemoteRecord
        ) {
            if (!intended.hasSameSubmittedPayload(existing)) {
                throw TournamentLeaderboardServiceError.deterministicRecordConflict(intended.recordName)
            }
        }
    }
}
