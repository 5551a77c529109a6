package tetris.blitz.android

import skip.ui.Color

/** Colours of the alert panel. */
internal object BlitzAlertStyle {
    internal val standardBorderColor = Color(1.0, 0.78, 0.16)
    internal val panelColor = Color(red = 0.05, green = 0.09, blue = 0.22, opacity = 0.97)
}
