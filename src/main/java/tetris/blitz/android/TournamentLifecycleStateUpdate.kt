/*
 * Pairs each updated seen or live ID set with its newly added IDs.
 */
package tetris.blitz.android

data class TournamentLifecycleStateUpdate(
    val updatedSeenIDs: Set<String>,
    val newlySeenIDs: Set<String>,
    val updatedLiveIDs: Set<String>,
    val newlyLiveIDs: Set<String>
)
