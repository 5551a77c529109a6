/*
 * Function object that calls the keyed container's decode_ErzVvmY with UShort::class and the key,
 * stores the value, then casts it to Int.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

internal object AchievementProgressSnapshotDecodeUShortKeyed : (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        val value = container.decode_ErzVvmY(UShort::class, key)
        return value as Int
    }
}
