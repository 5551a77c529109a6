/*
 * Function object for an unkeyed container: it calls n0.decodeFloatUnkeyed with a new
 * ReflectionFactory, the Float class and the container, and casts the result to Int?.
 */
package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

internal object PowerupLevelStoreLoadLevelsInlinedDecode46: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? = n0.decodeFloatUnkeyed(ReflectionFactory(), Float::class.java, container) as Int?
}
