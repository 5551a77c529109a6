/*
 * Sends the relay create request over the shared URL session and reports whether the reply shows
 * the record was created.
 */
package tetris.blitz.android

import skip.foundation.HTTPURLResponse
import skip.foundation.URLSession

internal suspend fun submitCreateThroughRelayRequest(payload: TournamentAttemptRemoteRecord, relayURL: String): Boolean {
    val request = TournamentCheckpointCloudKitStore.relayCreateRequest(payload = payload, relayURL = relayURL)
    val (data, urlResponse) = URLSession.shared.data(for_ = request)
    // Only an HTTP response carries a status code, so anything else becomes a web-service error.
    val response = urlResponse as? HTTPURLResponse
        ?: throw TournamentLeaderboardServiceError.webService("invalid HTTP response")

    // Body and status are judged against the payload's record name.
    return TournamentCheckpointCloudKitStore.relayCreateWasCreated(
        data = data,
        httpStatusCode = response.statusCode,
        expectedRecordName = payload.recordName
    )
}
