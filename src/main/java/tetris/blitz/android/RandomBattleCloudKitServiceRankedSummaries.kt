/*
 * Lists the identity's ranked battles from "listRanked" and throws if the battle list is missing
 * or any battle is not ranked. Unfinished battles whose timeout has passed are dropped. The rest
 * are sorted with the companion comparator, which puts the newest first.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.foundation.JSONEncoder
import skip.lib.Array
import skip.lib.arrayOf
import skip.lib.sref

internal suspend fun RandomBattleCloudKitService.rankedSummaries(identity: RandomBattlePlayerIdentity): Array<RandomBattleCloudKitSummary> {
    val request = RandomBattleRelayRankedListRequest(relayIdentity(identity))
    val data = JSONEncoder().encode(request)
    val response = send(data, "listRanked")
    val battles = response.battles.sref()
    if (battles == null) {
        throw RandomBattleCloudKitError.invalidRecord
    }
    validatedRankedProfile(response.profile, identity)
    val relayVisible: Array<RandomBattleCloudKitSummary> = arrayOf()
    for (battle in battles.sref()) {
        val summary = decodedSummary(battle, identity)
        if (!summary.isRankedBattle) {
            throw RandomBattleCloudKitError.invalidRecord
        }
        // Unfinished battles whose timeout has passed are hidden
        if (summary.state != RandomBattleCloudKitState.completed) {
            // A missing timeout is read as the distant future, so that battle stays visible; a
            // timeout exactly equal to now already counts as expired.
            if ((summary.timeoutDate ?: Date.distantFuture).compareTo(Date.now) <= 0) {
                continue
            }
        }
        relayVisible.append(summary)
    }
    // The comparator returns true when lhs belongs before rhs.
    return relayVisible.sorted { lhs, rhs -> `RandomBattleCloudKitService$rankedSummaries$2`.sortsSummaryBefore(lhs, rhs) }
}

/** The ranked list's order, under the name its dispatcher (SwitchedPairFunction, 11) calls. */
internal class `RandomBattleCloudKitService$rankedSummaries$2` {
    companion object {
        /** Most recently updated (or created) first. */
        @JvmStatic
        fun sortsSummaryBefore(lhs: RandomBattleCloudKitSummary, rhs: RandomBattleCloudKitSummary): Boolean {
            // Falls back to the creation date and then to the distant past, so a summary with
            // neither date sorts last; equal dates return false.
            val leftDate = lhs.updatedAt ?: (lhs.createdAt ?: Date.distantPast)
            val rightDate = rhs.updatedAt ?: (rhs.createdAt ?: Date.distantPast)
            return leftDate.compareTo(rightDate) > 0
        }
    }
}
