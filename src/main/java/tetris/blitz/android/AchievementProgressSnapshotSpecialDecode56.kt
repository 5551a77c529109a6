/*
 * Reads the next unkeyed container element as a Short and returns it through an Int cast.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object AchievementProgressSnapshotSpecialDecode56: Function1<UnkeyedDecodingContainer, Any?> {
    override fun invoke(decoder: UnkeyedDecodingContainer): Any? {
        return decoder.decode(Short::class) as Int
    }
}
