/*
 * Function object whose invoke sends the keyed container and key, with a new ReflectionFactory and
 * Double's Java class, to n0.decodeDoubleKeyed and casts the result to Double.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

internal object AchievementProgressSnapshotDecodeDoubleKeyed : (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return n0.decodeDoubleKeyed(kotlin.jvm.internal.ReflectionFactory(), Double::class.java, container, key) as Double
    }
}
