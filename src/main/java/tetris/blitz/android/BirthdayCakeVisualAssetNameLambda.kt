/*
 * Function object forwarding each symbol to GameState.birthdayCakeVisualAssetName and returning
 * the name.
 */
package tetris.blitz.android

internal class BirthdayCakeVisualAssetNameLambda(private val state: GameState) : (Char) -> String {
    override fun invoke(symbol: Char): String {
        return state.birthdayCakeVisualAssetName(symbol)
    }
}
