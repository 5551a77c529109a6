/*
 * Reads the next unkeyed element with an explicit Int type argument, then casts the result to Int.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object AchievementProgressSnapshotSpecialDecode65: Function1<UnkeyedDecodingContainer, Any?> {
    override fun invoke(decoder: UnkeyedDecodingContainer): Any? {
        return decoder.decode<Int>(Int::class) as Int
    }
}
