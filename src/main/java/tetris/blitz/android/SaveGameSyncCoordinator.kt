/*
 * Save slot sync coordinator with a private constructor, so callers reach it only through the
 * shared companion instance.
 */
package tetris.blitz.android

class SaveGameSyncCoordinator private constructor() {

    internal fun synchronizeSlot(slot: Int) {
    }

    internal fun markActiveSlotDirty() {
    }

    internal fun markSlotDirty(slot: Int) {
    }

    companion object {
        internal val shared = SaveGameSyncCoordinator()
    }
}
