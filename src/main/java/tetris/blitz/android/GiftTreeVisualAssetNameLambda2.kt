/*
 * Function object that returns GameState.giftTreeVisualAssetName for each symbol it receives.
 */
package tetris.blitz.android

internal class GiftTreeVisualAssetNameLambda2(private val state: GameState) : (Char) -> String {
    override fun invoke(symbol: Char): String {
        return state.giftTreeVisualAssetName(symbol)
    }
}
