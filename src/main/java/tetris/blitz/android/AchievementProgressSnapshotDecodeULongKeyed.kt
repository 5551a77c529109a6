/*
 * Function object that calls the keyed container's decode_ZIaKswc with ULong::class and the key,
 * stores the value, then casts it to Int.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

internal object AchievementProgressSnapshotDecodeULongKeyed : (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        val value = container.decode_ZIaKswc(ULong::class, key)
        return value as Int
    }
}
