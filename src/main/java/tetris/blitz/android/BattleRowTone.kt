/*
 * Supplies the gradient and outline colours for a battle row in one of two tones; each property
 * switches on the case and builds new Color values on every read.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.arrayOf
import skip.ui.Color

private enum class BattleRowTone {
    purple,
    red;

    /**
     * Three header gradient stops run dark, brighter, dark; in the red tone the first and last
     * stops are identical.
     */
    internal val headerColors: Array<Color>
        get() = when (this) {
        purple -> arrayOf(
            Color(red = 0.13, green = 0.04, blue = 0.24),
            Color(red = 0.31, green = 0.09, blue = 0.45),
            Color(red = 0.12, green = 0.03, blue = 0.22),
        )
        red -> arrayOf(
            Color(red = 0.19, green = 0.05, blue = 0.18),
            Color(red = 0.38, green = 0.12, blue = 0.25),
            Color(red = 0.19, green = 0.05, blue = 0.18),
        )
        }

    /**
     * Row stops carry opacity between 0.91 and 0.98, and in both tones the brighter middle stop is
     * the most translucent.
     */
    internal val rowColors: Array<Color>
        get() = when (this) {
        purple -> arrayOf(
            Color(red = 0.18, green = 0.05, blue = 0.28).opacity(0.97),
            Color(red = 0.35, green = 0.1, blue = 0.46).opacity(0.91),
            Color(red = 0.12, green = 0.03, blue = 0.21).opacity(0.98),
        )
        red -> arrayOf(
            Color(red = 0.27, green = 0.05, blue = 0.14).opacity(0.98),
            Color(red = 0.47, green = 0.1, blue = 0.22).opacity(0.92),
            Color(red = 0.17, green = 0.03, blue = 0.12).opacity(0.98),
        )
        }

    internal val strokeColor: Color
        get() = when (this) {
        purple -> Color(red = 0.74, green = 0.21, blue = 1.0)
        red -> Color(red = 0.85, green = 0.23, blue = 0.42)
        }
}
