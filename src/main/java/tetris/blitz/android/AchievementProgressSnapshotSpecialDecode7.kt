/*
 * Keyed decoder callback that takes a container and a coding key and returns the value under that
 * key, decoded and cast as Float.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

internal object AchievementProgressSnapshotSpecialDecode7: Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override fun invoke(decoder: KeyedDecodingContainer, key: CodingKey): Any? {
        return decoder.decode(Float::class, key) as Float
    }
}
