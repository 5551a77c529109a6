/*
 * Function object that calls the keyed container's decode_3 with String::class and the key; the
 * cast to String throws on null or non-String results.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

internal object AchievementProgressSnapshotDecodeStringKeyedAlt : (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return container.decode_3(String::class, key) as String
    }
}
