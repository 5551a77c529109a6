/*
 * Function object whose invoke sends the keyed container and key, with a new ReflectionFactory and
 * Short's Java class, to n0.decodeShortKeyed and casts the result to Int.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

internal object AchievementProgressSnapshotDecodeShortKeyed : (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return n0.decodeShortKeyed(kotlin.jvm.internal.ReflectionFactory(), Short::class.java, container, key) as Int
    }
}
