/*
 * Function object that calls decode(Int::class) on the unkeyed container and casts the result to
 * Int before returning it as Any?.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object AchievementProgressSnapshotDecodeIntUnkeyed : (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(Int::class) as Int
    }
}
