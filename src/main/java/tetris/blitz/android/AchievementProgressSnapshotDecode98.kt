/*
 * Singleton decoder that takes the next element of an unkeyed container as a Float and returns it
 * as Int, typed Any?.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

// Element type `Float`, cast to `Int`.
internal object AchievementProgressSnapshotDecode98: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(Float::class) as Int
    }
}
