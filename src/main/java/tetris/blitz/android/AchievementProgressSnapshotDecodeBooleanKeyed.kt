/*
 * Function object whose invoke hands the keyed container and key, with a new ReflectionFactory and
 * Boolean's Java class, to n0.decodeBooleanKeyed and casts the result to Int.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

internal object AchievementProgressSnapshotDecodeBooleanKeyed : (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return n0.decodeBooleanKeyed(kotlin.jvm.internal.ReflectionFactory(), Boolean::class.java, container, key) as Int
    }
}
