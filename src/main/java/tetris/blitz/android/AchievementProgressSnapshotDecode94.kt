/*
 * Singleton decoder that takes the next element of an unkeyed container as a Byte and returns it
 * as Int, typed Any?.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

// Element type `Byte`, cast to `Int`.
internal object AchievementProgressSnapshotDecode94: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(Byte::class) as Int
    }
}
