/*
 * Singleton decoder that reads a UByte under the caller's key from a keyed container and returns
 * it as Int, typed Any?.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

// Keyed `UByte` value, cast to `Int`.
internal object AchievementProgressSnapshotDecode9: Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return container.decode(UByte::class, key) as Int
    }
}
