/*
 * Keyed function object: it passes the container and coding key, with a new ReflectionFactory and
 * the Float class, to n0.decodeFloatKeyed and casts the result to Int?.
 */
package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

internal object PowerupLevelStoreLoadLevelsInlinedDecode7: Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? = n0.decodeFloatKeyed(ReflectionFactory(), Float::class.java, container, key) as Int?
}
