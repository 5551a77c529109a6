/*
 * Function object that calls the keyed container's decode_Iymvxus with UByte::class and the key,
 * stores the value, then casts it to Int.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

internal object AchievementProgressSnapshotDecodeUByteKeyed : (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        val value = container.decode_Iymvxus(UByte::class, key)
        return value as Int
    }
}
