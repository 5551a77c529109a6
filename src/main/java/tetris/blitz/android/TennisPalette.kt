package tetris.blitz.android

import skip.ui.Color

/** The palette the Odyssey run screen's menu button is drawn in. */
internal object TennisPalette {
    internal val IvoryText = Color(red = 1.0, green = 1.0, blue = 0.94)
}
