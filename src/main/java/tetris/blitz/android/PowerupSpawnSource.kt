/*
 * Names the two origins a predicted powerup spawn can have.
 */
package tetris.blitz.android

internal enum class PowerupSpawnSource {
    normalPacing,
    nostalgicBoss
}
