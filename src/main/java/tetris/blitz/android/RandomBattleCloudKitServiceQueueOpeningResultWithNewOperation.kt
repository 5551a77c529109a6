/*
 * Queues an opening summary under a freshly generated lowercase UUID operation ID, with no replay
 * reference.
 */
package tetris.blitz.android

import skip.foundation.UUID
import skip.lib.lowercased

internal suspend fun RandomBattleCloudKitService.queueOpeningResultWithNewOperation(identity: RandomBattlePlayerIdentity, result: OdysseyRoundResult) = queueOpeningSummary(identity, UUID().uuidString.lowercased(), result, null)
