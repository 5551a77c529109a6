/*
 * Function object calling decode_3 with String::class on an unkeyed container, then casting the
 * returned value to String before handing it back.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object AchievementProgressSnapshotDecodeStringUnkeyed : (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode_3(String::class) as String
    }
}
