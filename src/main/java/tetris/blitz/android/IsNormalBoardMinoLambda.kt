/*
 * Function object returning GameState.isNormalBoardMino for each placed block it receives.
 */
package tetris.blitz.android

internal class IsNormalBoardMinoLambda(private val state: GameState) : (PlacedBlock) -> Boolean {
    override fun invoke(block: PlacedBlock): Boolean {
        return state.isNormalBoardMino(block)
    }
}
