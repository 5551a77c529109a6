/*
 * Singleton decoder that takes the next element of an unkeyed container as a String and returns it
 * as Int, typed Any?.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

// Element type `String`, cast to `Int`.
internal object AchievementProgressSnapshotDecode93: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(String::class) as Int
    }
}
