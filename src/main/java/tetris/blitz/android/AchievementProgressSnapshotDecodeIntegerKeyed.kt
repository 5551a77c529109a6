/*
 * Function object that decodes the value under key through decode_2 with Int::class; the cast
 * makes a null or non-Int result throw.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

internal object AchievementProgressSnapshotDecodeIntegerKeyed : (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return container.decode_2(Int::class, key) as Int
    }
}
