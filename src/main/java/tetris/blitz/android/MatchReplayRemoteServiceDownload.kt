/*
 * Checks a remote replay reference before the service downloads it. Field checks come first and
 * throw invalidRequest, then expiry throws replayExpired, then the battle capability is checked.
 * Only after all three does download run, with the whole reference passed as expectedReference.
 */
package tetris.blitz.android

internal suspend fun MatchReplayRemoteService.downloadChecked(
    reference: MatchReplayRemoteReference
): MatchReplayRemoteDownloadResult {
    // Every numeric bound rejects zero and below, while sizeBytes exactly equal to
    // maximumFileByteCount still passes.
    if (
        !MatchReplayRemoteContract.isVersion4UUID(reference.replayID)
        || !MatchReplayRemoteContract.isValidSHA256(reference.sha256)
        || reference.sizeBytes <= 0
        || reference.sizeBytes > MatchReplayLimits.maximumFileByteCount
        || reference.expiresAtMilliseconds <= 0
        || reference.formatVersion <= 0
        || reference.simulationRevision <= 0
    ) {
        throw MatchReplayRemoteError.invalidRequest
    }
    if (reference.isExpired) {
        throw MatchReplayRemoteError.replayExpired
    }
    // Only battle replays carry a capability, and it must be valid.
    val requestedCapability = when (reference.context) {
        MatchReplayRemoteContext.battle -> {
            val capability = reference.capability
            if (capability == null || !MatchReplayRemoteContract.isValidCapability(capability)) {
                throw MatchReplayRemoteError.invalidRequest
            }
            capability
        }
        else -> null
    }
    return download(
        context = reference.context,
        replayID = reference.replayID,
        capability = requestedCapability,
        expectedReference = reference
    )
}
