/*
 * Function object calling decode_Wa3L5BU with UByte::class on an unkeyed container, then casting
 * the stored value to Int before returning it.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object AchievementProgressSnapshotDecodeUByteUnkeyed : (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        val value = container.decode_Wa3L5BU(UByte::class)
        return value as Int
    }
}
