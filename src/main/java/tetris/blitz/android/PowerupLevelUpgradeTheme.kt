/*
 * Maps each level upgrade theme to two colors: standard uses orange and yellow, and odyssey uses
 * cyan and blue.
 */
package tetris.blitz.android

import skip.ui.Color

internal enum class PowerupLevelUpgradeTheme {
    standard,
    odyssey;

    internal val accent: Color
        get() = when (this) {
            standard -> Color.Companion.orange
            odyssey -> Color.Companion.cyan
        }

    internal val secondaryAccent: Color
        get() = when (this) {
            standard -> Color.Companion.yellow
            odyssey -> Color.Companion.blue
        }
}
