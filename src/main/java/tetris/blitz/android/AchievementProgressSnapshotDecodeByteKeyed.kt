/*
 * Function object whose invoke sends the keyed container and key, with a new ReflectionFactory and
 * Byte's Java class, to n0.decodeByteKeyed and casts the result to Int.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

internal object AchievementProgressSnapshotDecodeByteKeyed : (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return n0.decodeByteKeyed(kotlin.jvm.internal.ReflectionFactory(), Byte::class.java, container, key) as Int
    }
}
