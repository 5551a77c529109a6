package tetris.blitz.android

import skip.ui.Color

/** The palette of the daily challenge screens: dark panels with gold, cyan and magenta accents. */
internal object DesignSystem {
    internal val accent = Color(red = 1.0, green = 0.55, blue = 0.1)
    internal val gold = Color(red = 1.0, green = 0.8, blue = 0.2)
    internal val cyan = Color(red = 0.2, green = 0.85, blue = 1.0)
    internal val magenta = Color(red = 0.95, green = 0.25, blue = 0.75)
    internal val panel = Color(red = 0.07, green = 0.09, blue = 0.2, opacity = 0.92)
    internal val cellBorder = Color.white.opacity(0.15)
    internal val subtle = Color.white.opacity(0.08)
    internal val textSecondary = Color.white.opacity(0.75)
    internal val textMuted = Color.white.opacity(0.5)
}
