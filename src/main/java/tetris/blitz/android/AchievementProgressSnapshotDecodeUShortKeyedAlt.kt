/*
 * Function object that passes UShort::class and the key to the keyed container's decode_ErzVvmY,
 * keeps the value, then returns it cast to Int.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

internal object AchievementProgressSnapshotDecodeUShortKeyedAlt : (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        val value = container.decode_ErzVvmY(UShort::class, key)
        return value as Int
    }
}
