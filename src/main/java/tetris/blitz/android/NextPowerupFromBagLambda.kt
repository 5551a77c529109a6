/*
 * Function object that draws the next powerup from GameState's bag.
 */
package tetris.blitz.android

internal class NextPowerupFromBagLambda(private val state: GameState) : () -> PowerupType {
    override fun invoke(): PowerupType {
        return state.getNextPowerupFromBag()
    }
}
