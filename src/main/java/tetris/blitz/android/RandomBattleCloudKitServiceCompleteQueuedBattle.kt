/*
 * Completes a queued battle, if one is available, under a fresh operation ID.
 */
package tetris.blitz.android

import skip.foundation.UUID
import skip.lib.lowercased

/**
 * The lower-case random UUID is passed last, with null third. A null result is returned as it is.
 */
internal suspend fun RandomBattleCloudKitService.completeQueuedBattleWithOperation(identity: RandomBattlePlayerIdentity, result: OdysseyRoundResult): RandomBattleSummary? { val operationID = UUID().uuidString.lowercased(); return completeQueuedBattleIfAvailable(identity, result, null, operationID); }
