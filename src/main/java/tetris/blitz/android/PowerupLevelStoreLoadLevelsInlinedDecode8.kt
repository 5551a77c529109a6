/*
 * Keyed function object: it passes the container and coding key, with a new ReflectionFactory and
 * the Double class, to n0.decodeDoubleKeyed and casts the result to Int?.
 */
package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

internal object PowerupLevelStoreLoadLevelsInlinedDecode8: Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? = n0.decodeDoubleKeyed(ReflectionFactory(), Double::class.java, container, key) as Int?
}
