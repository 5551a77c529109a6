/*
 * Sends a battle result to the relay's "complete" action and turns the returned battle into a
 * summary.
 */
package tetris.blitz.android

import skip.foundation.JSONEncoder

/**
 * relayResult packs the result together with the optional replay reference. A response without a
 * battle throws invalidRecord; otherwise decodedSummary builds the summary for this identity.
 */
internal suspend fun RandomBattleCloudKitService.completeClaimedBattle(operationID: String, recordName: String, result: OdysseyRoundResult, replayReference: MatchReplayRemoteReference? = null, identity: RandomBattlePlayerIdentity): RandomBattleSummary { val request = RandomBattleRelayCompleteRequest(operationID = operationID, recordName = recordName, identity = relayIdentity(identity), result = relayResult(result, replayReference)); val summary = send(JSONEncoder().encode(request), "complete").battle ?: throw RandomBattleCloudKitError.invalidRecord; return decodedSummary(summary, identity); }
