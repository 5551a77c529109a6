package tetris.blitz.android

/** Coroutine body that reloads the current slot of the given store. */
internal class LoadCurrentSlotAction(private val store: PowerupLevelStore) {
/**
 * Suspends until the store finishes loading, and returns whatever loadCurrentSlot returns.
 */
suspend operator fun invoke() = store?.loadCurrentSlot()
}
