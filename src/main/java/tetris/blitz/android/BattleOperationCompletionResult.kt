/*
 * Names the two outcomes of marking a battle operation completed.
 */
package tetris.blitz.android

internal enum class BattleOperationCompletionResult {
    completed,
    alreadyCompleted,
}
