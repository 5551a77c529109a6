/*
 * Chooses how an unranked launch starts. It resumes a battle the player has already claimed, or
 * joins one through matchmaking. Otherwise it opens a new battle, but only while the player's
 * active outgoing battles are under the limit. Summaries are fetched once, before matchmaking, and
 * reused for both checks.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.filter

internal suspend fun RandomBattleCloudKitService.prepareLaunchCore(identity: RandomBattlePlayerIdentity): RandomBattleCloudKitLaunch {
    this.registerSensitiveValues(identity)
    this.recordDiagnosticEvent(phase = "prepare.start", detail = "slot=${identity.saveSlot}")
    var summaries = this.summaries(identity)
    // A battle is active only if this player created it, it is queued or claimed, and its timeout
    // is still ahead. A missing timeout never expires.
    fun isActiveOutgoing(summary: RandomBattleCloudKitSummary): Boolean {
        return summary.role == RandomBattleCloudKitRole.creator && (summary.state == RandomBattleCloudKitState.queued || summary.state == RandomBattleCloudKitState.claimed) && (summary.timeoutDate ?: Date.distantFuture) > Date.now
    }
    fun isClaimedIncoming(summary: RandomBattleCloudKitSummary): Boolean {
        return summary.role == RandomBattleCloudKitRole.claimant && summary.state == RandomBattleCloudKitState.claimed
    }
    // An existing claim is resumed before any matchmaking request is sent.
    var existingClaim = summaries.first(where = ::isClaimedIncoming)
    if (existingClaim != null) {
        return RandomBattleCloudKitLaunch.playResponseRound(existingClaim)
    }
    var matched = this.matchmakeCore(identity)
    if (matched != null) {
        return RandomBattleCloudKitLaunch.playResponseRound(matched)
    }
    var activeOutgoingCount = summaries.filter(::isActiveOutgoing).count
    var limit = RandomBattleCloudKitService.outgoingBattleLimit
    // For example, with a limit of 3, three active outgoing battles throw and two allow an opening
    // round.
    if (activeOutgoingCount >= limit) {
        throw RandomBattleCloudKitError.outgoingLimitReached(limit)
    }
    return RandomBattleCloudKitLaunch.playOpeningRound
}
