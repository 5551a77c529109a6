package tetris.blitz.android

/**
 * What a board cell pays.
 */
internal enum class BlitzSpinBoardTemplateCategory {
    powerup,
    finisher,
    gold,
    shards
}
