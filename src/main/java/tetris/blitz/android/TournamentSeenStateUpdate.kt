/*
 * Pairs two sets of tournament IDs: the updated seen set and the newly seen IDs.
 */
package tetris.blitz.android

internal data class TournamentSeenStateUpdate(
    val updatedSeenIDs: Set<String>,
    val newlySeenIDs: Set<String>,
)
