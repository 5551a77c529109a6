/*
 * Function object answering whether a smart placement is legal, via
 * GameState.isLegalQuickPlacementForVisibleMatrix.
 */
package tetris.blitz.android

internal class IsLegalQuickPlacementLambda(private val state: GameState) : (GameState.SmartPlacement) -> Boolean {
    override fun invoke(placement: GameState.SmartPlacement): Boolean {
        return state.isLegalQuickPlacementForVisibleMatrix(placement)
    }
}
