/*
 * Function object returning the value of GameState.powerupSpawnConflictRoll on each call.
 */
package tetris.blitz.android

internal class PowerupSpawnConflictRollLambda(private val state: GameState) : () -> Double {
    override fun invoke(): Double {
        return state.powerupSpawnConflictRoll()
    }
}
