/*
 * Pairs a player ID with a save slot, which is valid only in slots 1 through 5.
 */
package tetris.blitz.android

data class TournamentAcceptedParticipantIdentity(val accountPlayerID: String, val saveSlot: Int) {
    val hasValidParticipant: Boolean
        get() = isValidTournamentAccountPlayerID(accountPlayerID) && (1..5).contains(saveSlot)
}
