package tetris.blitz.android

/** Where a screen was opened from. */
internal enum class BlitzScreenContext {
    mainMenu
}
