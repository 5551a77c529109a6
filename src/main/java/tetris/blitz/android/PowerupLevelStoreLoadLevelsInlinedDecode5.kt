/*
 * Keyed function object: it passes the container and coding key, with a new ReflectionFactory and
 * the Int class, to n0.decodeIntegerKeyed and returns the result uncast.
 */
package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

internal object PowerupLevelStoreLoadLevelsInlinedDecode5: Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? = n0.decodeIntegerKeyed(ReflectionFactory(), Int::class.java, container, key)
}
