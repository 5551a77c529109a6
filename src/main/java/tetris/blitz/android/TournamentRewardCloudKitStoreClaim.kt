/*
 * Claims a reward grant by POSTing its record name, occurrence ID, player ID and save slot as JSON
 * to the claim relay, then builds a TournamentRewardClaim from the receipt. A non-2xx status
 * throws a webService error with the relay's error text, or the status code if that text can't be
 * read. A receipt that differs from the grant in any identifier or in payout throws invalidRecord.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.foundation.HTTPURLResponse
import skip.foundation.JSONDecoder
import skip.foundation.JSONEncoder
import skip.foundation.URLRequest
import skip.foundation.URLSession

internal suspend fun TournamentRewardCloudKitStore.claimRewardGrant(grant: TournamentRewardGrant): TournamentRewardClaim {
    val url = TournamentRewardCloudKitStore.rewardClaimRelayURL(TournamentCloudKitWebConfiguration.relayURL)
    val request = TournamentRewardClaimRelayRequest(grant.recordName, grant.occurrenceID, grant.participant.accountPlayerID, grant.participant.saveSlot)
    val urlRequest = URLRequest(url = url)
    urlRequest.httpMethod = "POST"
    urlRequest.setValue("application/json", forHTTPHeaderField = "Content-Type")
    urlRequest.httpBody = JSONEncoder().encode(request)
    val (data, urlResponse) = URLSession.shared.data(urlRequest)
    val httpResponse = urlResponse as? HTTPURLResponse ?: throw TournamentLeaderboardServiceError.webService("invalid HTTP response")
    if (!(200..299).contains(httpResponse.statusCode)) {
        // A body that does not decode as a relay error is ignored, so a 503 with an HTML body
        // yields "HTTP 503".
        val error = try {
            JSONDecoder().decode(TournamentRewardClaimRelayError::class, from = data)
        } catch (_: Throwable) {
            null
        }
        throw TournamentLeaderboardServiceError.webService(error?.error ?: "HTTP ${httpResponse.statusCode}")
    }
    val receipt = JSONDecoder().decode(TournamentRewardClaimRelayReceipt::class, from = data)
    // The payout is compared after parsing the receipt's payout JSON, not as raw text.
    if (receipt.recordName != TournamentRewardClaim.recordName(grant.recordName) || receipt.grantRecordName != grant.recordName || receipt.occurrenceID != grant.occurrenceID || receipt.accountPlayerID != grant.participant.accountPlayerID || receipt.saveSlot != grant.participant.saveSlot || TournamentRewardPayoutJSONCodec.payout(from = receipt.payoutJSON) != grant.payout) {
        throw TournamentLeaderboardServiceError.invalidRecord("claim receipt does not match reward grant")
    }
    // The receipt time is in milliseconds, so 2500 ms becomes 2.5 seconds since 1970.
    return TournamentRewardClaim(grant = grant, claimedAt = Date(timeIntervalSince1970 = receipt.claimedAtMilliseconds / 1000.0))
}
