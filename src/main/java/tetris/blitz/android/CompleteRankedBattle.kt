/*
 * Encodes a ranked completion request as JSON, sends it to the relay as "completeRanked", then
 * requires a battle in the reply and checks the profile with validatedRankedProfile.
 */
package tetris.blitz.android

import skip.foundation.JSONEncoder
import skip.lib.sref

internal suspend fun RandomBattleCloudKitService.completeRankedBattle(identity: RandomBattlePlayerIdentity, operationID: String, recordName: String, result: OdysseyRoundResult, reference: MatchReplayRemoteReference?, taunt: BattleTaunt?): RandomBattleCloudKitSummary {
    val request = RandomBattleRelayRankedCompleteRequest(operationID, recordName, relayIdentity(identity), relayResult(result, reference), taunt?.rawValue)
    val data = JSONEncoder().encode(request)
    val response: RandomBattleRelayResponse = send(data, "completeRanked")
    val battle = response.battle ?: throw RandomBattleCloudKitError.invalidRecord
    validatedRankedProfile(response.profile, identity)
    val summary = decodedSummary(battle, identity)
    // A decoded summary that is not marked ranked gets the same invalidRecord error as a reply
    // with no battle.
    if (summary.isRankedBattle) return summary.sref()
    throw RandomBattleCloudKitError.invalidRecord
}
