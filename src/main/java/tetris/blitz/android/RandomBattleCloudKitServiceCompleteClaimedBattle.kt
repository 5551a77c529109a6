/*
 * Completes a claimed battle under a fresh operation ID.
 */
package tetris.blitz.android

import skip.foundation.UUID
import skip.lib.lowercased

/**
 * Each call makes a new random UUID in lower case and passes no replay reference.
 */
internal suspend fun RandomBattleCloudKitService.completeClaimedBattleWithOperation(identity: RandomBattlePlayerIdentity, recordName: String, result: OdysseyRoundResult): RandomBattleSummary { val operationID = UUID().uuidString.lowercased(); return completeClaimedBattle(operationID, recordName, result, identity = identity); }
