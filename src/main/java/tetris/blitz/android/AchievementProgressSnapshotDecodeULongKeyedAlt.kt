/*
 * Function object that passes ULong::class and the key to the keyed container's decode_ZIaKswc,
 * keeps the value, then returns it cast to Int.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

internal object AchievementProgressSnapshotDecodeULongKeyedAlt : (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        val value = container.decode_ZIaKswc(ULong::class, key)
        return value as Int
    }
}
