/*
 * Holds the notified keys and the newly claimable occurrence IDs that one update produces.
 */
package tetris.blitz.android

data class TournamentClaimableNotificationStateUpdate(
    val updatedNotifiedKeys: Set<String>,
    val newlyClaimableOccurrenceIDs: Set<String>,
)
