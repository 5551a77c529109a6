package tetris.blitz.android

import skip.ui.Color

/** Maps a mino color onto the name of the mino family whose textures draw it. */
internal class AndroidBlitzColorResolver {
    internal companion object {
        internal fun minoFamily(color: Color): String = when (color) {
            Color.cyan, Color.mint, Color.teal -> "Cyan"
            Color.yellow -> "Yellow"
            Color.purple, Color.pink, Color.indigo -> "Purple"
            Color.green -> "Green"
            Color.red -> "Red"
            Color.orange, Color.brown -> "Orange"
            else -> "Blue"
        }
    }
}
