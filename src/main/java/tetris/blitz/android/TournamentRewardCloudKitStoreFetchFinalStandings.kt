/*
 * Queries final-standing records for one occurrence ID and converts each record into a
 * TournamentFinalStanding.
 */
package tetris.blitz.android

import skip.lib.Array

internal suspend fun TournamentRewardCloudKitStore.fetchFinalStandings(occurrenceID: String): Array<TournamentFinalStanding> {
    val records = query(TournamentFinalStandingRecordContract.recordType, occurrenceID)
    return records.map { record -> record.finalStanding() }
}
