/*
 * Singleton decoder that reads a Double under the caller's key from a keyed container and returns
 * it as Int, typed Any?.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

// Keyed `Double` value, cast to `Int`.
internal object AchievementProgressSnapshotDecode8: Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return container.decode(Double::class, key) as Int
    }
}
