/*
 * Keyed decoder callback that takes a container and a coding key and returns the Long stored under
 * that key as Any.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

internal object AchievementProgressSnapshotSpecialDecode6: Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override fun invoke(decoder: KeyedDecodingContainer, key: CodingKey): Any? {
        return decoder.decode(Long::class, key)
    }
}
