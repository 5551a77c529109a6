/*
 * Function object that forwards each symbol to the held GameState's birthdayCakeColor.
 */
package tetris.blitz.android

import skip.ui.Color

internal class BirthdayCakeColorLambda(private val state: GameState) : (Char) -> Color {
    override fun invoke(symbol: Char): Color {
        return state.birthdayCakeColor(symbol)
    }
}
