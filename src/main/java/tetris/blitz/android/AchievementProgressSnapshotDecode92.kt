/*
 * Singleton decoder that takes the next element of an unkeyed container as a Boolean and returns
 * it as Int, typed Any?.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

// Element type `Boolean`, cast to `Int`.
internal object AchievementProgressSnapshotDecode92: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(Boolean::class) as Int
    }
}
