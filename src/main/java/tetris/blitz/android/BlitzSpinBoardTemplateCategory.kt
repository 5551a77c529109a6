package tetris.blitz.android

/**
 * Private at top level, so this enum is visible only inside its own file.
 */
private enum class BlitzSpinBoardTemplateCategory {
    powerup,
    finisher,
    gold,
    shards
}
