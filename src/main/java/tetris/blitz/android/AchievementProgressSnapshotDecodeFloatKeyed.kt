/*
 * Function object whose invoke sends the keyed container and key, with a new ReflectionFactory and
 * Float's Java class, to n0.decodeFloatKeyed and casts the result to Float.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

internal object AchievementProgressSnapshotDecodeFloatKeyed : (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return n0.decodeFloatKeyed(kotlin.jvm.internal.ReflectionFactory(), Float::class.java, container, key) as Float
    }
}
