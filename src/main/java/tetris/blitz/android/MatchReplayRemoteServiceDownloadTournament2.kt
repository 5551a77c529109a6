/*
 * Rejects replay IDs that fail the version-4 UUID check, then downloads the tournament replay with
 * no capability and no expected reference.
 */
package tetris.blitz.android

import skip.foundation.Data

internal suspend fun downloadTournamentReplay(replayID: String, service: MatchReplayRemoteService): Data {
    if (!MatchReplayRemoteContract.isVersion4UUID(replayID)) {
        throw MatchReplayRemoteError.invalidRequest
    }
    return service.download(context = MatchReplayRemoteContext.tournament, replayID = replayID, capability = null, expectedReference = null)
}
