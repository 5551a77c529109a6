/*
 * Names the three outcomes of enqueuing a battle operation.
 */
package tetris.blitz.android

internal enum class BattleOperationEnqueueResult {
    enqueued,
    alreadyQueued,
    alreadyCompleted,
}
