/*
 * Queues a ranked opening the same way as the unranked path, but also sends the taunt's raw value
 * and an optional rematch record name to "queueRanked". The response must carry a battle and
 * decode to a ranked summary.
 */
package tetris.blitz.android

import skip.foundation.JSONEncoder
import skip.lib.sref

internal suspend fun RandomBattleCloudKitService.queueRankedOpeningSummary(identity: RandomBattlePlayerIdentity, operationID: String, result: OdysseyRoundResult, replayReference: MatchReplayRemoteReference?, taunt: BattleTaunt?, rematchOfRecordName: String?): RandomBattleCloudKitSummary {
    val request = RandomBattleRelayRankedQueueRequest(operationID, relayIdentity(identity), relayResult(result, replayReference), taunt?.rawValue, rematchOfRecordName)
    val data = JSONEncoder().encode(request)
    val response = send(data, "queueRanked")
    val battle = response.battle
    val battle_sref = battle ?: (throw RandomBattleCloudKitError.invalidRecord)
    // The returned profile is not used here.
    validatedRankedProfile(response.profile, identity)
    val summary = decodedSummary(battle_sref, identity)
    // A non-ranked battle coming back from the ranked queue is rejected rather than returned.
    if (!summary.isRankedBattle) {
        throw RandomBattleCloudKitError.invalidRecord
    }
    return summary.sref()
}
