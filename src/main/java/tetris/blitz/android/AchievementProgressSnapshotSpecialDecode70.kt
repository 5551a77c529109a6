/*
 * Singleton callback that reads the next unkeyed container element as an Int and returns it
 * untyped.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object AchievementProgressSnapshotSpecialDecode70: Function1<UnkeyedDecodingContainer, Any?> {
    override fun invoke(decoder: UnkeyedDecodingContainer): Any? {
        return decoder.decode(Int::class)
    }
}
