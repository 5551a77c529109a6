/*
 * Names the three outcomes of updating a battle operation attempt.
 */
package tetris.blitz.android

internal enum class BattleOperationAttemptUpdateResult {
    updated,
    staleAttempt,
    alreadyCompleted,
}
