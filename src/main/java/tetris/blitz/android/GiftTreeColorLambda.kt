/*
 * Function object that forwards each symbol to the held GameState's giftTreeColor.
 */
package tetris.blitz.android

import skip.ui.Color

internal class GiftTreeColorLambda(private val state: GameState) : (Char) -> Color {
    override fun invoke(symbol: Char): Color {
        return state.giftTreeColor(symbol)
    }
}
