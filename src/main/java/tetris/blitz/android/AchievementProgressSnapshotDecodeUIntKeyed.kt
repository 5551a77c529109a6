/*
 * Function object that calls the keyed container's decode_xfHcF5w with UInt::class and the key,
 * stores the value, then casts it to Int.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

internal object AchievementProgressSnapshotDecodeUIntKeyed : (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        val value = container.decode_xfHcF5w(UInt::class, key)
        return value as Int
    }
}
