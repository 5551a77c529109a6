/*
 * Suspend callable that yields the given coordinator's remote value when invoked.
 */
package tetris.blitz.android

internal class BattleOperationFlushQueuedLambda1(private val coordinator: BattleOperationFlushCoordinator) {
    suspend operator fun invoke() = coordinator.remote
}
