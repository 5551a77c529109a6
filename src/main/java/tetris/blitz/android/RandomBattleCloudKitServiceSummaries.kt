/*
 * Fetches the player's battle list from the relay and decodes each record into a summary. It drops
 * unfinished battles whose timeout has passed and returns the rest newest first, ordered by the
 * static comparator below.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.foundation.JSONEncoder
import skip.lib.Array
import skip.lib.arrayOf
import skip.lib.sref

internal suspend fun RandomBattleCloudKitService.summaries(for_: RandomBattlePlayerIdentity): Array<RandomBattleCloudKitSummary> {
    val request = RandomBattleRelayListRequest(identity = relayIdentity(for_))
    val response = send(JSONEncoder().encode(request), "list")
    // A reply with no battles list is an error, while an empty list gives an empty result.
    val records = response.battles.sref() ?: throw RandomBattleCloudKitError.invalidRecord
    var summaries = arrayOf<RandomBattleCloudKitSummary>()
    for (record in records.sref()) {
        val summary = decodedSummary(record, for_)
        // Completed battles are always kept, whatever their timeout.
        if (summary.state != RandomBattleCloudKitState.completed) {
            // Skip unfinished battles whose timeout has already passed.
            val effectiveDate = summary.timeoutDate ?: Date.distantFuture
            // A missing timeout becomes the distant future, so that battle stays. A timeout
            // exactly equal to now already drops it.
            if (effectiveDate <= Date.now) {
                continue
            }
        }
        summaries.append(summary)
    }
    return summaries.sorted { lhs, rhs -> `RandomBattleCloudKitService$summaries$2`.sortsSummaryBefore(lhs, rhs) }
}

/** The list's order, under the name its dispatcher (SwitchedPairFunction, 12) calls. */
internal class `RandomBattleCloudKitService$summaries$2` {
    companion object {
        /** Newest first, by last update or else creation date. */
        @JvmStatic
        fun sortsSummaryBefore(lhs: RandomBattleCloudKitSummary, rhs: RandomBattleCloudKitSummary): Boolean {
            // If one summary has no update but was created Monday and another was updated Tuesday,
            // the Tuesday one comes first.
            val lhsDate = lhs.updatedAt ?: lhs.createdAt ?: Date.distantPast
            val rhsDate = rhs.updatedAt ?: rhs.createdAt ?: Date.distantPast
            // The comparison is strict, so equal dates return false both ways. Summaries with
            // neither date fall to the end.
            return lhsDate > rhsDate
        }
    }
}
