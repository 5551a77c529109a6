/*
 * Singleton callback that reads the next unkeyed container element as a Boolean and returns it
 * untyped.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object AchievementProgressSnapshotSpecialDecode79: Function1<UnkeyedDecodingContainer, Any?> {
    override fun invoke(decoder: UnkeyedDecodingContainer): Any? {
        return decoder.decode(Boolean::class)
    }
}
