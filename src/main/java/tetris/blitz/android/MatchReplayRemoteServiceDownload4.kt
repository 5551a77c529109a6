/*
 * Fetches a replay's bytes with an uncached GET. It returns them only after the status, media
 * type, digest header, expiry header, size and body hash all pass, and after an exact match
 * against an expected reference when one is given. Every failed check throws.
 */
package tetris.blitz.android

import skip.foundation.CharacterSet
import skip.foundation.Data
import skip.foundation.HTTPURLResponse
import skip.foundation.URLRequest
import skip.foundation.URLSession
import skip.foundation.components
import skip.foundation.trimmingCharacters
import skip.lib.Long
import skip.lib.lowercased
import skip.lib.sref

internal suspend fun downloadReplayData(context: MatchReplayRemoteContext, replayID: String, service: MatchReplayRemoteService, capability: String?, expectedReference: MatchReplayRemoteReference?): Data {
    // Example: a context raw value X and an ID Y give the path "/v1/replays/X/Y".
    val path = "/v1/replays/" + context.rawValue + "/" + replayID
    val url = MatchReplayRemoteService.validatedReplayURL(service.relayURLString, path)
    val request = URLRequest(url = url)
    request.httpMethod = "GET"
    request.timeoutInterval = 30.0
    // Caches are bypassed so the expiry and digest headers describe a fresh response.
    request.cachePolicy = URLRequest.CachePolicy.reloadIgnoringLocalAndRemoteCacheData
    if (capability != null) {
        request.setValue("Replay " + capability, forHTTPHeaderField = "Authorization")
    }
    val urlSessionShared = URLSession.shared
    val (data, response) = urlSessionShared.data(request)
    val httpResponse = response as? HTTPURLResponse ?: throw MatchReplayRemoteError.invalidResponse
    // Any status outside 2xx is turned into an error from the status and body before any header is
    // read.
    if (httpResponse.statusCode !in 200..299) {
        throw MatchReplayRemoteService.remoteError(statusCode = httpResponse.statusCode, data = data)
    }
    // The replay is only accepted when media type, digest, expiry and size all check out.
    val contentType = httpResponse.value(forHTTPHeaderField = "Content-Type")?.lowercased()?.components(separatedBy = ";")?.first?.trimmingCharacters(CharacterSet.whitespacesAndNewlines)
    if (contentType != MatchReplayLimits.mediaType) {
        throw MatchReplayRemoteError.integrityFailure
    }
    val digestHeader = httpResponse.value(forHTTPHeaderField = "X-Block-Blitz-Replay-SHA256")?.lowercased()
    if (digestHeader == null || !MatchReplayRemoteContract.isValidSHA256(digestHeader)) {
        throw MatchReplayRemoteError.integrityFailure
    }
    val expiryHeader = httpResponse.value(forHTTPHeaderField = "X-Block-Blitz-Replay-Expires-At-Milliseconds") ?: throw MatchReplayRemoteError.integrityFailure
    // An expiry that is not a number or is not later than now fails, and so does an empty body.
    val expiresAtMilliseconds = Long(expiryHeader)
    if (expiresAtMilliseconds == null || expiresAtMilliseconds <= MatchReplayRemoteService.currentTimeMilliseconds() || data.isEmpty) {
        throw MatchReplayRemoteError.integrityFailure
    }
    // The size cap is checked first, then the body's hash must equal the lowercased header.
    if (data.count.toLong() > MatchReplayLimits.maximumFileByteCount || MatchReplayDigest.sha256Hex(bytes = data) != digestHeader) {
        throw MatchReplayRemoteError.integrityFailure
    }
    // With no expected reference, these exact-match checks are skipped.
    expectedReference?.let { expectedReference ->
        if (digestHeader != expectedReference.sha256) {
            throw MatchReplayRemoteError.integrityFailure
        }
        if (expiresAtMilliseconds != expectedReference.expiresAtMilliseconds) {
            throw MatchReplayRemoteError.integrityFailure
        }
        if (data.count.toLong() != expectedReference.sizeBytes) {
            throw MatchReplayRemoteError.integrityFailure
        }
    }
    return data.sref()
}
