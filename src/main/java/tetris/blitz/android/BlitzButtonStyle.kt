package tetris.blitz.android

import skip.ui.ButtonStyle

/** The game's button look; a prominent button is filled with the tint, a plain one outlined. */
internal class BlitzButtonStyle(internal val prominent: Boolean = false): ButtonStyle {
    override fun equals(other: Any?): Boolean = other is BlitzButtonStyle && other.prominent == prominent
    override fun hashCode(): Int = prominent.hashCode()
}
