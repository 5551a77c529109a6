/*
 * Adds three named opaque colours, red, green and blue each from 0 to 1, to Color's companion.
 */
package tetris.blitz.android

import skip.ui.Color

val Color.Companion.gold: Color
    get() = Color(red = 1.0, green = 0.8, blue = 0.25)

val Color.Companion.blitzAccent: Color
    get() = Color(red = 1.0, green = 0.55, blue = 0.1)

val Color.Companion.blitzLCD: Color
    get() = Color(red = 0.55, green = 0.95, blue = 0.45)
