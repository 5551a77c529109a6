/*
 * Prepares a ranked launch from the player's ranked summaries. It resumes a claimed battle, joins
 * one through ranked matchmaking, or allows a new opening round while active outgoing battles stay
 * below the limit.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.filter

internal suspend fun RandomBattleCloudKitService.prepareRankedLaunchCore(identity: RandomBattlePlayerIdentity): RandomBattleCloudKitLaunch {
    this.registerSensitiveValues(identity)
    this.recordDiagnosticEvent(phase = "prepare-ranked.start", detail = "slot=${identity.saveSlot}")
    var summaries = this.rankedSummaries(identity)
    // A battle is active only if this player created it, it is queued or claimed, and it has not
    // timed out. A missing timeout counts as never expiring.
    fun isActiveOutgoing(summary: RandomBattleCloudKitSummary): Boolean {
        return summary.role == RandomBattleCloudKitRole.creator && (summary.state == RandomBattleCloudKitState.queued || summary.state == RandomBattleCloudKitState.claimed) && (summary.timeoutDate ?: Date.distantFuture) > Date.now
    }
    fun isClaimedIncoming(summary: RandomBattleCloudKitSummary): Boolean {
        return summary.role == RandomBattleCloudKitRole.claimant && summary.state == RandomBattleCloudKitState.claimed
    }
    var existingClaim = summaries.first(where = ::isClaimedIncoming)
    if (existingClaim != null) {
        return RandomBattleCloudKitLaunch.playResponseRound(existingClaim)
    }
    // This runs only when no ranked claim exists. A joined battle is played as a response round.
    var matched = this.matchmakeRankedCore(identity)
    if (matched != null) {
        return RandomBattleCloudKitLaunch.playResponseRound(matched)
    }
    var activeOutgoingCount = summaries.filter(::isActiveOutgoing).count
    // The limit is the same constant the unranked path uses, but only ranked summaries count
    // against it.
    var limit = RandomBattleCloudKitService.outgoingBattleLimit
    if (activeOutgoingCount >= limit) {
        throw RandomBattleCloudKitError.outgoingLimitReached(limit)
    }
    return RandomBattleCloudKitLaunch.playOpeningRound
}
