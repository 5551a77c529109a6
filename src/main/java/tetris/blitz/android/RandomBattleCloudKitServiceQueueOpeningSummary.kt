/*
 * Builds a queue request from the operation ID, the relay identity and the relay result,
 * JSON-encodes it, and sends it to the "queue" endpoint. The returned battle is then decoded into
 * a summary for the identity.
 */
package tetris.blitz.android

import skip.foundation.JSONEncoder

internal suspend fun RandomBattleCloudKitService.queueOpeningSummary(identity: RandomBattlePlayerIdentity, operationID: String, result: OdysseyRoundResult, replayReference: MatchReplayRemoteReference?): RandomBattleCloudKitSummary {
    val request = RandomBattleRelayQueueRequest(operationID, relayIdentity(identity), relayResult(result, replayReference))
    val data = JSONEncoder().encode(request)
    val response = send(data, "queue")
    val battle = response.battle
    // A response without a battle is rejected as an invalid record.
    val battle_sref = battle ?: (throw RandomBattleCloudKitError.invalidRecord)
    return decodedSummary(battle_sref, identity)
}
