/*
 * Function object returning GameState.colorShatterVisualFamily for each placed block it receives.
 */
package tetris.blitz.android

internal class ColorShatterVisualFamilyLambda(private val state: GameState) : (PlacedBlock) -> String {
    override fun invoke(block: PlacedBlock): String {
        return state.colorShatterVisualFamily(block)
    }
}
