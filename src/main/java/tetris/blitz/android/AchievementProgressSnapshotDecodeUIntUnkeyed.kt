/*
 * Function object calling decode_OGnWXxg with UInt::class on an unkeyed container, then casting
 * the stored value to Int before returning it.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object AchievementProgressSnapshotDecodeUIntUnkeyed : (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        val value = container.decode_OGnWXxg(UInt::class)
        return value as Int
    }
}
