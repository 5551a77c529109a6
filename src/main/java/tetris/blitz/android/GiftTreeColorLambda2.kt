/*
 * Function object passing each symbol straight to GameState.giftTreeColor and returning that
 * color.
 */
package tetris.blitz.android

import skip.ui.Color

internal class GiftTreeColorLambda2(private val state: GameState) : (Char) -> Color {
    override fun invoke(symbol: Char): Color {
        return state.giftTreeColor(symbol)
    }
}
