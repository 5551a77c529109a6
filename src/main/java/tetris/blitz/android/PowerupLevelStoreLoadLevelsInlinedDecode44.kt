/*
 * Function object for an unkeyed container: it calls n0.decodeIntegerUnkeyed with a new
 * ReflectionFactory and the Int class, and returns the result uncast as Any?.
 */
package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

internal object PowerupLevelStoreLoadLevelsInlinedDecode44: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? = n0.decodeIntegerUnkeyed(ReflectionFactory(), Int::class.java, container)
}
