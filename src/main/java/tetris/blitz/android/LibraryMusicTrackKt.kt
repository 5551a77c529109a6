/*
 * Builds a GameMusicSlot from its raw string by delegating to GameMusicSlot.init, so the result
 * may be null.
 */
package tetris.blitz.android

fun GameMusicSlot(rawValue: String): GameMusicSlot? {
    return GameMusicSlot.init(rawValue)
}
