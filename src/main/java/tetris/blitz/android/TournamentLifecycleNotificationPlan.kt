/*
 * Groups the tournament record IDs that were newly created and those that went live.
 */
package tetris.blitz.android

data class TournamentLifecycleNotificationPlan(
    val createdRecordIDs: Set<String>,
    val wentLiveRecordIDs: Set<String>
)
