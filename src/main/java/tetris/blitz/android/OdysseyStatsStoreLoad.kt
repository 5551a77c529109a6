/*
 * Loads the current slot of a nullable stats store, or does nothing when it is null.
 */
package tetris.blitz.android

internal suspend fun OdysseyStatsStore?.loadCurrentSlotForAndroid() {
    this?.loadCurrentSlot()
}
