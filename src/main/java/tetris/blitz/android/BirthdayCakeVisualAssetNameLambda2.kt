/*
 * Function object that returns GameState.birthdayCakeVisualAssetName for each symbol it receives.
 */
package tetris.blitz.android

internal class BirthdayCakeVisualAssetNameLambda2(private val state: GameState) : (Char) -> String {
    override fun invoke(symbol: Char): String {
        return state.birthdayCakeVisualAssetName(symbol)
    }
}
