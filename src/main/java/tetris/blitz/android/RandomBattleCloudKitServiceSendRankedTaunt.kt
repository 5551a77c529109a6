/*
 * Sends a ranked taunt for one battle to the relay and returns the battle summary decoded from the
 * reply for the given player.
 */
package tetris.blitz.android

import skip.foundation.JSONEncoder
import skip.lib.sref

internal suspend fun RandomBattleCloudKitService.sendRankedTaunt(for_: RandomBattlePlayerIdentity, operationID: String, recordName: String, taunt: BattleTaunt): RandomBattleCloudKitSummary {
    val request = RandomBattleRelayRankedTauntRequest(operationID = operationID, recordName = recordName, identity = relayIdentity(for_), tauntID = taunt.rawValue)
    val response = send(JSONEncoder().encode(request), "sendRankedTaunt")
    // A reply that carries no battle record counts as invalid.
    val summary = decodedSummary(response.battle ?: throw RandomBattleCloudKitError.invalidRecord, for_)
    // A reply whose battle is not ranked is rejected with the same error.
    if (!summary.isRankedBattle) {
        throw RandomBattleCloudKitError.invalidRecord
    }
    return summary.sref()
}
