/*
 * Requests the ranked profile for an identity from the "rankedProfile" endpoint and returns
 * whatever validatedRankedProfile yields, which may be null.
 */
package tetris.blitz.android

import skip.foundation.JSONEncoder

internal suspend fun RandomBattleCloudKitService.rankedProfileFor(identity: RandomBattlePlayerIdentity): RandomBattleRelayRankedProfile? {
    val request = RandomBattleRelayRankedProfileRequest(relayIdentity(identity))
    val data = JSONEncoder().encode(request)
    val response = send(data, "rankedProfile")
    return validatedRankedProfile(response.profile, identity)
}
