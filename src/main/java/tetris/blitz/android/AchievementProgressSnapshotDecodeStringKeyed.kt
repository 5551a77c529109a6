/*
 * Function object that calls the keyed container's decode_3 with String::class and the key,
 * returning the value without any cast, null included.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

internal object AchievementProgressSnapshotDecodeStringKeyed : (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return container.decode_3(String::class, key)
    }
}
