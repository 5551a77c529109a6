package tetris.blitz.android

import skip.ui.Color

/** The palette of the plain list screens: a deep blue ground, orange accent and dimmed secondary text. */
internal object TetrisBlitzColors {
    internal val background = Color(red = 0.04, green = 0.07, blue = 0.18)
    internal val accent = Color(red = 1.0, green = 0.55, blue = 0.1)
    internal val secondaryText = Color.white.opacity(0.72)
}
