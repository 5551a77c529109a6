/*
 * Function object whose invoke sends the keyed container and key, with a new ReflectionFactory and
 * Long's Java class, to n0.decodeLongKeyed and casts the result to Long.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

internal object AchievementProgressSnapshotDecodeLongKeyed : (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        return n0.decodeLongKeyed(kotlin.jvm.internal.ReflectionFactory(), Long::class.java, container, key) as Long
    }
}
