/*
 * Uploads a finished replay file to the relay. upload first checks the bytes and the pending
 * record against each other and against fixed limits, takes the capability from the reference or
 * derives it with tournamentUploadCapability, and then POSTs the bytes with the metadata in
 * headers. Non-2xx replies go through remoteError, and a 2xx reply must echo back the same
 * identity, digest, size, timestamps and download path.
 */
package tetris.blitz.android

import skip.foundation.Data
import skip.foundation.HTTPURLResponse
import skip.foundation.JSONDecoder
import skip.foundation.URLRequest
import skip.foundation.URLSession
import skip.lib.Long
import skip.lib.max

/// Checks a pending replay against its signed reference, posts it to the relay and
/// verifies that the relay acknowledged exactly that replay.
internal suspend fun MatchReplayRemoteService.upload(data: Data, pending: MatchReplayPendingUpload) {
    // The size checks run before hashing, so empty or oversized data fails early.
    if (data.isEmpty || Long(data.count) > MatchReplayLimits.maximumFileByteCount) {
        throw MatchReplayRemoteError.integrityFailure
    }
    // Expiry must equal completedAt plus the retention period exactly, e.g. completedAt 1000
    // requires expiresAt 1000 + retention. The bound on completedAt keeps that sum within Long.
    // The save slot must be 1 to 5, and the hash and length of the actual bytes must match the
    // reference.
    if (!MatchReplayRemoteContract.isVersion4UUID(pending.reference.replayID)
        || !MatchReplayRemoteContract.isValidContextIdentifier(pending.contextIdentifier)
        || !MatchReplayRemoteContract.isValidOwnerIdentifier(pending.ownerIdentifier)
        || !(1..5).contains(pending.saveSlot)
        || pending.durationMilliseconds <= 0L
        || pending.durationMilliseconds > MatchReplayLimits.maximumActiveDurationMilliseconds
        || pending.createdAtMilliseconds <= 0L
        || pending.completedAtMilliseconds < pending.createdAtMilliseconds
        || pending.completedAtMilliseconds > Long.max - MatchReplayRemoteContract.retentionMilliseconds
        || pending.reference.expiresAtMilliseconds
            != MatchReplayRemoteContract.retentionMilliseconds + pending.completedAtMilliseconds
        || !MatchReplayRemoteContract.isValidSHA256(pending.reference.sha256)
        || MatchReplayDigest.sha256Hex(data) != pending.reference.sha256
        || Long(data.count) != pending.reference.sizeBytes
    ) {
        throw MatchReplayRemoteError.integrityFailure
    }
    // A capability stored on the reference wins, and the derived one is used only when it is null;
    // either must pass isValidCapability.
    val capability = pending.reference.capability
        ?: MatchReplayRemoteService.tournamentUploadCapability(pending)
    if (capability == null || !MatchReplayRemoteContract.isValidCapability(capability)) {
        throw MatchReplayRemoteError.integrityFailure
    }
    // Expiry is checked after integrity, so a malformed record reports integrityFailure rather
    // than replayExpired.
    if (pending.reference.isExpired) {
        throw MatchReplayRemoteError.replayExpired
    }

    val url = MatchReplayRemoteService.validatedReplayURL(relayURLString, "/v1/replays")
    val request = URLRequest(url)
    request.httpMethod = "POST"
    request.timeoutInterval = 30.0
    request.cachePolicy = URLRequest.CachePolicy.reloadIgnoringLocalAndRemoteCacheData
    request.setValue(MatchReplayLimits.mediaType, "Content-Type")
    request.setValue("Replay ${capability}", "Authorization")
    request.setValue(pending.reference.context.rawValue, "X-Block-Blitz-Replay-Context")
    request.setValue(pending.contextIdentifier, "X-Block-Blitz-Replay-Context-ID")
    request.setValue(pending.reference.replayID, "X-Block-Blitz-Replay-Submission-ID")
    request.setValue(pending.ownerIdentifier, "X-Block-Blitz-Replay-Owner-ID")
    request.setValue(pending.saveSlot.toString(), "X-Block-Blitz-Replay-Save-Slot")
    request.setValue(pending.reference.formatVersion.toString(), "X-Block-Blitz-Replay-Format-Version")
    request.setValue(pending.reference.simulationRevision.toString(), "X-Block-Blitz-Replay-Simulation-Revision")
    request.setValue(pending.durationMilliseconds.toString(), "X-Block-Blitz-Replay-Duration-Milliseconds")
    request.setValue(pending.createdAtMilliseconds.toString(), "X-Block-Blitz-Replay-Created-At-Milliseconds")
    request.setValue(pending.completedAtMilliseconds.toString(), "X-Block-Blitz-Replay-Completed-At-Milliseconds")
    request.setValue(pending.reference.sha256, "X-Block-Blitz-Replay-SHA256")
    request.httpBody = data

    // Transport errors propagate to the caller; there is no retry or fallback here.
    val result = URLSession.shared.data(request)
    val responseData = result.element0
    val response = result.element1
    val http = response as? HTTPURLResponse ?: throw MatchReplayRemoteError.invalidResponse
    if (!(200..299).contains(http.statusCode)) {
        throw MatchReplayRemoteService.remoteError(http.statusCode, responseData)
    }
    // An undecodable acknowledgement is treated like a mismatching one.
    val decoded = try {
        JSONDecoder().decode(MatchReplayUploadResponse::class, responseData)
    } catch (_: Throwable) {
        null
    }
    // The expected path is built from the context raw value and the replay ID, e.g. a context
    // whose raw value is battle expects /v1/replays/battle/ followed by the ID.
    if (decoded == null
        || decoded.replayID != pending.reference.replayID
        || decoded.sha256 != pending.reference.sha256
        || decoded.sizeBytes != pending.reference.sizeBytes
        || decoded.completedAtMilliseconds != pending.completedAtMilliseconds
        || decoded.expiresAtMilliseconds != pending.reference.expiresAtMilliseconds
        || decoded.downloadPath
            != "/v1/replays/${pending.reference.context.rawValue}/${pending.reference.replayID}"
    ) {
        throw MatchReplayRemoteError.invalidResponse
    }
}
