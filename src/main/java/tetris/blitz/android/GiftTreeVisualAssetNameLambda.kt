/*
 * Function object forwarding each symbol to GameState.giftTreeVisualAssetName and returning the
 * name.
 */
package tetris.blitz.android

internal class GiftTreeVisualAssetNameLambda(private val state: GameState) : (Char) -> String {
    override fun invoke(symbol: Char): String {
        return state.giftTreeVisualAssetName(symbol)
    }
}
