/*
 * Function object calling the keyed container's decode_2 with Int::class and the key; the
 * following cast throws on a null or non-Int result.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

internal object AchievementProgressSnapshotDecodeIntegerKeyedAlt : (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return container.decode_2(Int::class, key) as Int
    }
}
