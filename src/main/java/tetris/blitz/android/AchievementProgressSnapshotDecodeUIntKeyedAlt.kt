/*
 * Function object that passes UInt::class and the key to the keyed container's decode_xfHcF5w,
 * keeps the value, then returns it cast to Int.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

internal object AchievementProgressSnapshotDecodeUIntKeyedAlt : (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        val value = container.decode_xfHcF5w(UInt::class, key)
        return value as Int
    }
}
