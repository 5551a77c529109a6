/*
 * Runs matchmaking for the identity and, only when it returns a summary, completes that battle by
 * its record name; otherwise returns null.
 */
package tetris.blitz.android

internal suspend fun RandomBattleCloudKitService.completeQueuedBattleIfAvailable(identity: RandomBattlePlayerIdentity, result: OdysseyRoundResult, reference: MatchReplayRemoteReference?, operationID: String): RandomBattleCloudKitSummary? {
    val summary = matchmakeCore(identity)
    return summary?.let { completeClaimedBattle(operationID, it.recordName, result, reference, identity) }
}
