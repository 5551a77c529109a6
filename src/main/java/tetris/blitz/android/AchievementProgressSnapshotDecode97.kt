/*
 * Singleton decoder that takes the next element of an unkeyed container as a Long and returns it
 * as Int, typed Any?.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

// Element type `Long`, cast to `Int`.
internal object AchievementProgressSnapshotDecode97: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(Long::class) as Int
    }
}
