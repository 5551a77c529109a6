/*
 * Pairs a tournament occurrence ID with one accepted participant identity.
 */
package tetris.blitz.android

data class TournamentClaimableParticipant(
    val occurrenceID: String,
    val participant: TournamentAcceptedParticipantIdentity,
)
