/*
 * Finds the player's battle with the given record name and, if the player holds it as a claimant,
 * releases that claim.
 */
package tetris.blitz.android

internal suspend fun RandomBattleCloudKitService.deleteBattleCore(identity: RandomBattlePlayerIdentity, recordName: String) {
    var summaries = this.summaries(identity)
    var summary = summaries.first(where = { it.recordName == recordName })
    if (summary == null) {
        return
    }
    // Only a claimed battle held as claimant has a claim to release. Other roles or states, like a
    // missing record, finish without any call.
    if (summary.role == RandomBattleCloudKitRole.claimant && summary.state == RandomBattleCloudKitState.claimed) {
        this.releaseClaimRecord(identity = identity, recordName = recordName)
    }
}
