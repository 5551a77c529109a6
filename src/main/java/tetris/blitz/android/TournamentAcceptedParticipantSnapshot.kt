/*
 * Models a tournament acceptance for one account and save slot, and builds the participant
 * identities for an occurrence. If an occurrence has no recorded player IDs, the account player is
 * used. Invalid identities are dropped.
 */
package tetris.blitz.android

data class TournamentAcceptedParticipantSnapshot(
    val accountPlayerID: String,
    val saveSlot: Int,
    val occurrenceIDs: Set<String>,
    val participantPlayerIDsByOccurrence: Map<String, List<String>> = emptyMap<String, List<String>>(),
) {

    /**
     * The save slot must be between 1 and 5 inclusive.
     */
    val hasValidParticipant: Boolean
        get() = isValidTournamentAccountPlayerID(accountPlayerID) && saveSlot >= 1 && saveSlot <= 5

    fun participantsForOccurrence(occurrenceID: String): List<TournamentAcceptedParticipantIdentity> {
        // Fall back to the account player when no participants are recorded for the occurrence
        val playerIDs = participantPlayerIDsByOccurrence[occurrenceID]?.takeIf { it.isNotEmpty() } ?: listOf(accountPlayerID)
        val participants = ArrayList<TournamentAcceptedParticipantIdentity>()
        for (playerID in playerIDs) {
            var participant: TournamentAcceptedParticipantIdentity? = TournamentAcceptedParticipantIdentity(
                accountPlayerID = playerID.trim(),
                saveSlot = saveSlot,
            )
            if (participant?.hasValidParticipant == false) {
                participant = null
            }
            if (participant != null) {
                participants.add(participant)
            }
        }
        // Duplicates are removed before the cap, keeping first-seen order. For example, ten IDs
        // containing two repeats give eight unique identities, and all of them are kept.
        return participants.distinct().take(8)
    }
}
