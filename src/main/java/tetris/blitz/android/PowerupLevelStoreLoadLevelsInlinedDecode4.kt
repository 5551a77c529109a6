/*
 * Keyed function object: it passes the container and coding key, with a new ReflectionFactory and
 * the Short class, to n0.decodeShortKeyed and casts the result to Int?.
 */
package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

internal object PowerupLevelStoreLoadLevelsInlinedDecode4: Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? = n0.decodeShortKeyed(ReflectionFactory(), Short::class.java, container, key) as Int?
}
