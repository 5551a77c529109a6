/*
 * Suspending accessor that returns the save slot manager's current activeSlot value.
 */
package tetris.blitz.android

internal suspend fun SaveSlotManager.activeSlotAction(): Int {
    return activeSlot
}
