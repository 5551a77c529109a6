/*
 * Runs prepareGameplayResources on a GameState receiver and does nothing when the receiver is
 * null.
 */
package tetris.blitz.android

internal suspend fun GameState?.prepareGameplayResourcesStep() {
    this?.prepareGameplayResources()
}
