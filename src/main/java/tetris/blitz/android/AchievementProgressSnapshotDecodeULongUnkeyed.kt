/*
 * Function object calling decode_I7RO_PI with ULong::class on an unkeyed container, then casting
 * the stored value to Int before returning it.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object AchievementProgressSnapshotDecodeULongUnkeyed : (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        val value = container.decode_I7RO_PI(ULong::class)
        return value as Int
    }
}
