/*
 * Suspending accessor that returns the SaveSlotManager held in SaveSlotManager.shared.
 */
package tetris.blitz.android

internal suspend fun sharedSaveSlotManagerAction(): SaveSlotManager {
    return SaveSlotManager.shared
}
