/*
 * Singleton decoder that returns the next unkeyed element decoded as Int, with no further cast,
 * typed Any?.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

// Element type `Int`
internal object AchievementProgressSnapshotDecode96: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(Int::class)
    }
}
