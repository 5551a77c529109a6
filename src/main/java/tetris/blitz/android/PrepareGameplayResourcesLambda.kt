/*
 * Returns the GameplayResourcePreparation companion, whose methods prepareGameplayResources then
 * calls.
 */
package tetris.blitz.android

internal suspend fun prepareGameplayResourcesLambda(): GameplayResourcePreparation.Companion {
    return GameplayResourcePreparation
}
