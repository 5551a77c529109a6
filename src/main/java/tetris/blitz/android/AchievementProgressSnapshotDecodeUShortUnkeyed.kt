/*
 * Function object calling decode_BwKQO78 with UShort::class on an unkeyed container, then casting
 * the stored value to Int before returning it.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object AchievementProgressSnapshotDecodeUShortUnkeyed : (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        val value = container.decode_BwKQO78(UShort::class)
        return value as Int
    }
}
