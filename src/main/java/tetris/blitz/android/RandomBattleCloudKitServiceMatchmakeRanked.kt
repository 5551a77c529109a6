/*
 * Sends a ranked matchmake request through the relay and returns the joined battle's summary, or
 * null when the response carries no battle.
 */
package tetris.blitz.android

import skip.foundation.JSONEncoder
import skip.lib.sref

internal suspend fun RandomBattleCloudKitService.matchmakeRankedCore(identity: RandomBattlePlayerIdentity): RandomBattleCloudKitSummary? {
    var request = RandomBattleRelayRankedMatchmakeRequest(identity = this.relayIdentity(identity))
    var data = JSONEncoder().encode(request)
    var response = this.send(data = data, expectedAction = "matchmakeRanked")
    var summary = response.battle ?: return null
    // The response's profile is checked against the identity before the summary is decoded.
    this.validatedRankedProfile(response.profile, identity)
    var decodedSummary = this.decodedSummary(summary, identity)
    // A summary that decodes but is not ranked is rejected as an invalid record.
    if (!decodedSummary.isRankedBattle) {
        throw RandomBattleCloudKitError.invalidRecord
    }
    return decodedSummary.sref()
}
