/*
 * Sends an unranked matchmake request through the relay and returns the joined battle's decoded
 * summary, or null.
 */
package tetris.blitz.android

import skip.foundation.JSONEncoder

internal suspend fun RandomBattleCloudKitService.matchmakeCore(identity: RandomBattlePlayerIdentity): RandomBattleCloudKitSummary? {
    var request = RandomBattleRelayMatchmakeRequest(identity = this.relayIdentity(identity))
    var data = JSONEncoder().encode(request)
    var response = this.send(data = data, expectedAction = "matchmake")
    // A response without a battle means nothing was available to join, so the caller gets null.
    var summary = response.battle ?: return null
    return this.decodedSummary(summary, identity)
}
