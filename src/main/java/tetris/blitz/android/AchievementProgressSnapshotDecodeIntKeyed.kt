/*
 * Function object that keeps Int's Java class in a local, passes it with a new ReflectionFactory,
 * the container and key to n0.decodeIntegerKeyed, and returns the result uncast.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

internal object AchievementProgressSnapshotDecodeIntKeyed : (KeyedDecodingContainer, CodingKey) -> Any? {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
        val type: Class<Int> = Int::class.java
        return n0.decodeIntegerKeyed(kotlin.jvm.internal.ReflectionFactory(), type, container, key)
    }
}
